/*
 * Runs one of several deferred UI actions, chosen by the constructor's kind, against a target that
 * run() casts to the class that kind expects. A target of the wrong type for its kind throws
 * ClassCastException only when run() executes, and any kind outside 0 to 8 falls to the else
 * branch, which requires a Bank target. Most branches touch views, bindings or activities through
 * !!, so a torn-down screen throws. Kind 5 also needs a Looper on the calling thread, since it
 * posts a delayed hide through Looper.myLooper()!!.
 */
package com.valmerix.activity

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.valmerix.R
import com.valmerix.adapter.CourseListAdapter
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.customViews.ProgressHelper
import com.valmerix.fragment.LearnFragmentNew
import com.valmerix.fragment.PracticeCourseFragmentCallback
import com.valmerix.ui.activities.EditProfileActivityKot
import com.valmerix.util.CommonUtil
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.payu.custombrowser.Bank

// Shared Runnable; `kind` selects the behaviour.
class ActionRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            // Clears the exam results and then notifies the adapter so the list redraws.
            0 -> { val activity = target as ExamSearchActivity
                activity.examList.clear()
                activity.examSearchAdapter.notifyDataSetChanged() }
            // Re-requests payment details for the stored transaction id, passing the amount in its
            // string form and false as the last argument.
            1 -> { val activity = target as SubscriptionPaymentActivity_Depricated
                activity.requestPaymentDetails(activity.transactionId, activity.amount.toString(), false) }
            // Refetches test data using the ids held on the listener's activity; courseId is
            // passed as a string.
            2 -> { val testActivity = (target as UnAttemptedTestListener).activity
                testActivity.fetchTestData(testActivity.testId, testActivity.courseId.toString()) }
            // Scrolls 3000 pixels past the saved offset; binding!! throws if the view binding is
            // null.
            3 -> { val activity = target as DocViewerActivity
                activity.binding!!.scrollView.scrollTo(0, activity.scrollOffset + 3000) }
            4 -> { val callback = target as PracticeCourseFragmentCallback
                // The progress indicator is hidden only if it is showing, and the course list
                // selection is reset to the first item before leaving the screen.
                if (ProgressHelper.isShowing()) {
                    ProgressHelper.hide()
                }
                CourseListAdapter.setSelectedPosition(0)
                val fragment = callback.fragment
                // Finishes the current activity, then starts HomeActivity with NEW_TASK, CLEAR_TOP
                // and CLEAR_TASK so Home becomes the root of a fresh task; activity!! throws if
                // the fragment is detached.
                fragment.activity!!.finish()
                val homeIntent = Intent(fragment.activity, HomeActivity::class.java)
                homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                fragment.startActivity(homeIntent)
                // When the fragment holds a deep link, it is opened with the "Explore Course"
                // label and then the clicked_link preference entry is deleted.
                if (!TextUtils.isEmpty(fragment.deepLink)) {
                    CommonUtil.handleDeepLink(Uri.parse(fragment.deepLink), fragment.activity, "Explore Course")
                    fragment.preferences.edit().remove("clicked_link").apply()
                } }
            // Toggles My Courses between grid and list; isGridView names the mode now showing, and
            // each branch flips it as its last view step.
            5 -> { val fragment = target as LearnFragmentNew
                if (!fragment.isGridView) {
                    // Switching to grid: logs the event, swaps the toggle icon to the list icon,
                    // marks list layout inactive and lets showGridView() redraw the courses.
                    fragment.firebaseAnalytics!!.logEvent("LearnScr_myCourses_grid_view", null)
                    fragment.requireViewBinding().myCourses.ivToggleView
                        .setImageDrawable(fragment.requireActivity().getDrawable(R.drawable.ic_list_icon))
                    fragment.listLayoutActive = false
                    fragment.showGridView()
                    fragment.requireViewBinding().myCourses.tvToggleHint.setText(fragment.getString(R.string.grid_view))
                    fragment.requireViewBinding().myCourses.tvToggleHint.setVisibility(View.VISIBLE)
                    // The hint stays for 1200 ms; the delayed hide goes through nullable
                    // viewBinding with safe calls, so it does nothing if the view is gone by then,
                    // where requireViewBinding would throw.
                    Handler(Looper.myLooper()!!).postDelayed({ fragment.viewBinding?.myCourses?.tvToggleHint?.setVisibility(View.GONE) }, 1200L)
                    fragment.isGridView = true
                } else {
                    // Switching to list: shows the list header and sets the View More block's
                    // margins to 40, 30, 40 and 0 pixels before swapping the toggle icon to the
                    // grid icon.
                    fragment.requireViewBinding().myCourses.layoutListHeader.setVisibility(View.VISIBLE)
                    (fragment.requireViewBinding().myCourses.layoutViewMore.layoutParams as ViewGroup.MarginLayoutParams)
                        .setMargins(40, 30, 40, 0)
                    fragment.requireViewBinding().myCourses.ivToggleView
                        .setImageDrawable(fragment.requireActivity().getDrawable(R.drawable.ic_grid_icon))
                    fragment.requireViewBinding().myCourses.tvToggleHint.setText(fragment.getString(R.string.list_view))
                    fragment.requireViewBinding().myCourses.tvToggleHint.setVisibility(View.VISIBLE)
                    Handler(Looper.myLooper()!!).postDelayed({ fragment.viewBinding?.myCourses?.tvToggleHint?.setVisibility(View.GONE) }, 1200L)
                    fragment.isGridView = false
                    // At most 9 courses are listed; the rest sit behind "View N more"
                    if (fragment.myCourseList!!.size <= 9) {
                        // With 7 courses, all 7 are shown, the bottom spacer appears and View More
                        // is hidden.
                        fragment.visibleCourseCount = fragment.myCourseList!!.size
                        fragment.requireViewBinding().myCourses.viewBottomSpacer.setVisibility(View.VISIBLE)
                        fragment.requireViewBinding().myCourses.layoutViewMore.setVisibility(View.GONE)
                    } else {
                        // With 12 courses, 9 are shown and the label reads "View 3 more".
                        fragment.visibleCourseCount = 9
                        fragment.requireViewBinding().myCourses.viewBottomSpacer.setVisibility(View.GONE)
                        val remaining = fragment.myCourseList!!.size - 9
                        fragment.requireViewBinding().myCourses.layoutViewMore.setVisibility(View.VISIBLE)
                        fragment.requireViewBinding().myCourses.tvViewMore.text =
                            "View $remaining more"
                    }
                    // The RecyclerView gets a fresh LinearLayoutManager and the shared adapter;
                    // gridMode and itemLimit are set before notifyDataSetChanged so the rebind
                    // uses list layout and the capped count.
                    fragment.requireViewBinding().myCourses.rvMyCourses.setLayoutManager(LinearLayoutManager(fragment.context))
                    fragment.requireViewBinding().myCourses.rvMyCourses.setAdapter(fragment.myCoursesAdapter)
                    fragment.myCoursesAdapter!!.gridMode = false
                    fragment.myCoursesAdapter!!.itemLimit = fragment.visibleCourseCount
                    fragment.myCoursesAdapter!!.notifyDataSetChanged()
                    fragment.listLayoutActive = true
                    // When hasMoreOptions is true, both the options layout and its divider are
                    // shown; when false, only the layout is hidden and the divider keeps its
                    // current visibility.
                    if (fragment.hasMoreOptions) {
                        fragment.requireViewBinding().myCourses.layoutMoreOptions.setVisibility(View.VISIBLE)
                        fragment.requireViewBinding().myCourses.dividerMoreOptions.setVisibility(View.VISIBLE)
                    }
                    if (!fragment.hasMoreOptions) {
                        fragment.requireViewBinding().myCourses.layoutMoreOptions.setVisibility(View.GONE)
                    }
                    // Stores 1 under the prefferedView key; only the list branch writes this, and
                    // the grid branch leaves it unchanged.
                    fragment.preferences!!.edit().putInt("prefferedView", 1).apply()
                } }
            // Only shows a fixed message on the profile screen; this branch starts no retry
            // itself.
            6 -> { val activity = target as EditProfileActivityKot
                ProgressHelper.showMessage(activity,
                    "Sorry, this is taking longer than usual. We'll keep trying to fetch your data.") }
            7 -> { val reason = target as com.facebook.appevents.q
                // Skips the call while the crash shield marks that class as crashing, and hands
                // any Throwable from the call to the shield instead of letting it propagate.
                if (!CrashShieldHandler.isObjectCrashing(com.facebook.appevents.j::class.java)) {
                    try {
                        com.facebook.appevents.j.d(reason)
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, com.facebook.appevents.j::class.java)
                    }
                } }
            8 -> { target as com.facebook.internal.u.b } else -> Bank.V(target as Bank) }
    }
}
