/*
 * Puts several unrelated callback interfaces in one class: list item clicks, country changes, a
 * chart fill position, a web dialog result, an activity result and a read-only property delegate.
 * Each method casts the stored target to the type it needs, so a holder serves only the callbacks
 * that match its target, and a mismatch throws ClassCastException. Only onItemClick reads kind: 0
 * and 2 have their own branches, and every other value, 1 included, treats the target as a
 * LearnFragment.
 */
package com.valmerix.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.Fragment

import com.valmerix.callback.ItemClickListener
import com.valmerix.fragment.LearnFragment
import com.valmerix.fragment.PracticeCourseFragment
import com.valmerix.ui.AnalysisFragNewKot
import com.valmerix.util.CommonUtil
import com.valmerix.util.PracticeHelper
import com.facebook.FacebookException
import com.facebook.internal.WebDialog
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.gson.Gson
import com.hbb20.CountryCodePicker

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// Shared implementation of several callbacks; `kind` selects the item click behaviour.
class CallbackHolder(
    val target: Any,
    val kind: Int,
) : ItemClickListener, CountryCodePicker.OnCountryChangeListener, IFillFormatter, com.facebook.internal.o.a, WebDialog.OnCompleteListener,
    ActivityResultCallback<ActivityResult>, ReadOnlyProperty<Any, Any> {

    override fun onItemClick(i: Int, view: View?) {
        when (kind) {
            // Forwards to a static handler on ContentDisplayActivity, passing the activity first,
            // then the view, then the position.
            0 -> ContentDisplayActivity.onListItemClick(target as ContentDisplayActivity, view, i)
            2 -> { val fragment = target as PracticeCourseFragment
                // Only positions from 0 to courseList.size - 1 act; the course's id, name and
                // image are saved under the practiceRevise keys before the practice flow starts
                // for that id.
                if (i > -1) {
                    if (i < fragment.courseList.size) {
                        val course = fragment.courseList[i]
                        fragment.preferences.edit().putString("practiceReviseCourseId", course.id.toString()).apply()
                        fragment.preferences.edit().putString("practiceReviseCourseName", course.name).apply()
                        fragment.preferences.edit().putString("practiceReviseCourseImage", course.image).apply()
                        PracticeHelper.start(fragment.activity, course.id.toString())
                    }
                } }
            else -> {
                val fragment = target as LearnFragment
                // Ignores clicks once the fragment is detached or when i is -1; any other position
                // must be a valid index of getStartedList.
                if (fragment.isAdded && i != -1) {
                    val bundle = Bundle()
                    bundle.putString("catName", fragment.categoryName)
                    fragment.firebaseAnalytics.logEvent("LearnScr_getStarted_click", bundle)
                    // Items whose url contains studyportal.example open as deep links; otherwise
                    // items of type 7 or 8 are ignored, and the rest go to openGetStartedItem with
                    // their type and position.
                    if (!TextUtils.isEmpty(fragment.getStartedList[i].url)
                        && fragment.getStartedList[i].url.contains("studyportal.example")
                    ) {
                        CommonUtil.handleDeepLink(
                            Uri.parse(fragment.getStartedList[i].url),
                            fragment.activity,
                            "Learn",
                        )
                        // Move the opened item towards the end of the list and persist the new order
                        val item = fragment.getStartedList[i]
                        fragment.getStartedList.removeAt(i)
                        val list = fragment.getStartedList
                        // Inserts just before the last element: with 5 items and i = 1, size is 4
                        // after removal, so the item lands at index 3 and the old last item stays
                        // last. A lone item goes back at index 0.
                        list.add(maxOf(list.size - 1, 0), item)
                        // The adapter is refreshed before the reordered list is serialised with
                        // Gson under the get_started_block key.
                        fragment.getStartedAdapter.notifyDataSetChanged()
                        fragment.saveToPreferences("get_started_block", Gson().toJson(fragment.getStartedList))
                        fragment.firebaseAnalytics.logEvent("LearnScr_getStarted_CatSpefc_doc_click", null)
                    } else if (fragment.getStartedList[i].type.toInt() != 7
                        && fragment.getStartedList[i].type.toInt() != 8
                    ) {
                        fragment.openGetStartedItem(fragment.getStartedList[i].type, i)
                    }
                }
            }
        }
    }

    /**
     * Acts only when enabled, with target as a String: an errorreport object is built from it, and
     * when its b and c are both non-null, its a and its toString() go to d.a0. Any Exception along
     * the way is swallowed.
     */
    override fun d(enabled: Boolean) {
        val message = target as String
        if (enabled) {
            try {
                val reportData = com.facebook.internal.instrument.errorreport.a(message)
                if (reportData.b != null && reportData.c != null) {
                    com.google.android.play.core.appupdate.d.a0(reportData.a, reportData.toString())
                }
            } catch (e: Exception) {}
        }
    }

    /**
     * Delegates to a static method on AnalysisFragNewKot, passing the fragment held as target
     * along with the data set and the provider.
     */
    override fun getFillLinePosition(dataSet: ILineDataSet?, dataProvider: LineDataProvider?): Float {
        return AnalysisFragNewKot.computeFillLinePosition(target as AnalysisFragNewKot, dataSet, dataProvider)
    }

    /**
     * Finishes the host activity with RESULT_OK, using an empty Bundle when none
     * is given; if the fragment has no activity, nothing happens.
     */
    override fun onComplete(bundle: Bundle?, error: FacebookException?) {
        // The target must be a com.facebook.internal.k used as a Fragment; the error argument is
        // never read, so the result is RESULT_OK either way.
        val fragment: Fragment = target as com.facebook.internal.k
        val activity: Activity? = fragment.activity
        if (activity != null) {
            val intent = Intent()
            intent.putExtras(bundle ?: Bundle())
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
    /**
     * Country code 91 limits the phone field to 10 characters; any other code allows 20 and calls
     * onInternationalCountrySelected. Assigning filters replaces any filters the field had before.
     */
    override fun onCountrySelected() {
        val activity = target as PhoneInputActivity
        val selectedCountryCode = activity.binding!!.countryCodePicker.selectedCountryCode
        if (!selectedCountryCode.equals("91", false)) {
            activity.binding!!.etPhoneNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
            activity.onInternationalCountrySelected()
        } else {
            activity.binding!!.etPhoneNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10))
        } }
    /**
     * The target must be a function taking ActivityResult, and each result is passed straight to
     * it.
     */
    override fun onActivityResult(result: ActivityResult) { (target as (ActivityResult) -> Unit).invoke(result) }
    /**
     * As a property delegate, every read returns the same target, whatever the owner or property.
     */
    override fun getValue(
        thisRef: Any,
        property: KProperty<*>,
    ): Any = target }
