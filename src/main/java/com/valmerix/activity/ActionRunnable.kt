package com.valmerix.activity

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valmerix.R
import com.valmerix.adapter.CourseListAdapter
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.customViews.ProgressHelper
import com.valmerix.databinding.FragmentLearnNewBinding
import com.valmerix.datamodels.Course
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.PracticeCourseFragmentCallback
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.util.CommonUtil
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.firebase.analytics.FirebaseAnalytics
import com.payu.custombrowser.Bank

import java.util.ArrayList

// Shared Runnable; `kind` selects the behaviour.
class ActionRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            // Empties the exam search results and redraws the list.
            0 -> { val activity = target as ExamSearchActivity
                activity.examSearchAdapter
                activity.examList.clear()
                val adapter: RecyclerView.Adapter<*> = activity.examSearchAdapter
                adapter.notifyDataSetChanged() }
            1 -> { val t = target as SubscriptionPaymentActivity_Depricated
                // Requests the payment details again for the stored transaction and amount, with
                // the flag set to false.
                t.requestPaymentDetails(t.transactionId, t.amount.toString(), false) }
            2 -> { val testActivity = (target as UnAttemptedTestListener).activity
                testActivity.fetchTestData(testActivity.testId, testActivity.courseId.toString()) }
            3 -> { val t = target as DocViewerActivity
                val view: View? = t.binding?.scrollView
                // Scrolls to 3000 px below the saved offset; binding must be set by then or the !!
                // throws.
                view!!.scrollTo(0, t.scrollOffset + 3000) }
            4 -> { val callback = target as PracticeCourseFragmentCallback
                // Any visible progress indicator is hidden before leaving the screen.
                if (ProgressHelper.isShowing()) {
                    ProgressHelper.hide()
                }
                // Resets the course list selection to the first item.
                CourseListAdapter.setSelectedPosition(0)
                val fragment = callback.fragment
                fragment.activity!!.finish()
                val activity: FragmentActivity? = fragment.activity
                val homeIntent = Intent(activity, HomeActivity::class.java)
                // NEW_TASK | CLEAR_TOP | CLEAR_TASK
                homeIntent.flags = 335577088
                fragment.startActivity(homeIntent)
                // A stored deep link is opened after home has been started, so it runs on top of
                // the new home task.
                if (!TextUtils.isEmpty(fragment.deepLink)) {
                    val uri = Uri.parse(fragment.deepLink)
                    CommonUtil.handleDeepLink(uri, fragment.activity, "Explore Course")
                    fragment.preferences.edit().remove("clicked_link").apply()
                } }
            // Toggles between grid and list; isGridView is flipped at the end of each branch.
            5 -> { val fragment = target as LearnFragmentNew
                if (!fragment.isGridView) {
                    val analytics: FirebaseAnalytics = fragment.firebaseAnalytics!!
                    analytics.logEvent("LearnScr_myCourses_grid_view", null)
                    (fragment.requireViewBinding() as FragmentLearnNewBinding).myCourses.ivToggleView
                        .setImageDrawable(fragment.requireActivity().getDrawable(R.drawable.ic_list_icon))
                    fragment.listLayoutActive = false
                    fragment.showGridView()
                    (fragment.requireViewBinding() as FragmentLearnNewBinding).myCourses.tvToggleHint.setText(fragment.getString(R.string.grid_view))
                    (fragment.requireViewBinding() as FragmentLearnNewBinding).myCourses.tvToggleHint.setVisibility(0)
                    // Looper.myLooper() is non-null only on a thread with a looper, so this must
                    // run on one such as the main thread; the posted task runs 1.2 s later.
                    val looper = Looper.myLooper()!!
                    Handler(looper).postDelayed({ fragment.viewBinding?.myCourses?.tvToggleHint?.setVisibility(8) }, 1200L)
                    fragment.isGridView = true
                } else {
                    (fragment.requireViewBinding() as FragmentLearnNewBinding).myCourses.layoutListHeader.setVisibility(0)
                    val layoutParams = (fragment.requireViewBinding() as FragmentLearnNewBinding).myCourses.layoutViewMore
                        .layoutParams
                    (layoutParams as ViewGroup.MarginLayoutParams).setMargins(40, 30, 40, 0)
                    (fragment.requireViewBinding() as FragmentLearnNewBinding).myCourses.ivToggleView
                        .setImageDrawable(fragment.requireActivity().getDrawable(R.drawable.ic_grid_icon))
                    (fragment.requireViewBinding() as FragmentLearnNewBinding).myCourses.tvToggleHint.setText(fragment.getString(R.string.list_view))
                    (fragment.requireViewBinding() as FragmentLearnNewBinding).myCourses.tvToggleHint.setVisibility(0)
                    val looper = Looper.myLooper()!!
                    Handler(looper).postDelayed({ fragment.viewBinding?.myCourses?.tvToggleHint?.setVisibility(8) }, 1200L)
                    fragment.isGridView = false
                    val courses: ArrayList<Course> = fragment.myCourseList!!
                    // At most 9 courses are listed; the rest sit behind "View N more"
                    if (courses.size <= 9) {
                        val allCourses: ArrayList<Course> = fragment.myCourseList!!
                        fragment.visibleCourseCount = allCourses.size
                        (fragment.requireViewBinding() as FragmentLearnNewBinding).myCourses.viewBottomSpacer.setVisibility(0)
                        (fragment.requireViewBinding() as FragmentLearnNewBinding).myCourses.layoutViewMore.setVisibility(8)
                    } else {
                        fragment.visibleCourseCount = 9
                        (fragment.requireViewBinding() as FragmentLearnNewBinding).myCourses.viewBottomSpacer.setVisibility(8)
                        val allCourses: ArrayList<Course> = fragment.myCourseList!!
                        val remaining = allCourses.size - 9
                        (fragment.requireViewBinding() as FragmentLearnNewBinding).myCourses.layoutViewMore.setVisibility(0)
                        (fragment.requireViewBinding() as FragmentLearnNewBinding).myCourses.tvViewMore.text =
                            "View " + remaining + " more"
                    }
                    (fragment.requireViewBinding() as FragmentLearnNewBinding).myCourses.rvMyCourses.setLayoutManager(LinearLayoutManager(fragment.context))
                    (fragment.requireViewBinding() as FragmentLearnNewBinding).myCourses.rvMyCourses.setAdapter(fragment.myCoursesAdapter)
                    fragment.myCoursesAdapter!!.gridMode = false
                    // The adapter limit must match visibleCourseCount so list mode shows no more
                    // than the 9 courses counted above.
                    fragment.myCoursesAdapter!!.itemLimit = fragment.visibleCourseCount
                    val adapter: RecyclerView.Adapter<*> = fragment.myCoursesAdapter!!
                    adapter.notifyDataSetChanged()
                    fragment.listLayoutActive = true
                    if (fragment.hasMoreOptions) {
                        (fragment.requireViewBinding() as FragmentLearnNewBinding).myCourses.layoutMoreOptions.setVisibility(0)
                        (fragment.requireViewBinding() as FragmentLearnNewBinding).myCourses.dividerMoreOptions.setVisibility(0)
                    }
                    if (!fragment.hasMoreOptions) {
                        (fragment.requireViewBinding() as FragmentLearnNewBinding).myCourses.layoutMoreOptions.setVisibility(8)
                    }
                    val preferences: SharedPreferences = fragment.preferences!!
                    // Value 1 is stored when list view is chosen; the grid branch writes no
                    // preference here.
                    preferences.edit().putInt("prefferedView", 1).apply()
                } }
            6 -> { val activity = target as EditProfileActivityKot
                // Shows a message without stopping the pending fetch.
                ProgressHelper.showMessage(activity,
                    "Sorry, this is taking longer than usual. We'll keep trying to fetch your data.") }
            7 -> { val reason = target as com.facebook.appevents.q
                // The call is skipped while the crash shield flags class j as crashing; any
                // throwable from it goes to the shield handler.
                if (!CrashShieldHandler.isObjectCrashing(com.facebook.appevents.j::class.java)) {
                    try {
                        com.facebook.appevents.j.d(reason)
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, com.facebook.appevents.j::class.java)
                    }
                } }
            // Kind 8 only casts `target`; any kind not listed calls Bank.V on a Bank target.
            8 -> { target as com.facebook.internal.u.b } else -> Bank.V(target as Bank) }
    }
}
