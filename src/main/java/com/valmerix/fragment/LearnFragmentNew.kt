/*
 * Shows the user's courses in the myCourses section of FragmentLearnNewBinding once Course.load
 * delivers them. The binding lives from onCreateView to onDestroyView, and the load callback
 * returns early when it has been cleared, so a late result touches no destroyed view. The adapter
 * and course list are set only inside that callback, so showGridView must not run before it.
 */
package com.valmerix.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.google.firebase.analytics.FirebaseAnalytics
import com.valmerix.activity.ActionRunnable
import com.valmerix.adapter.CourseListAdapter
import com.valmerix.databinding.FragmentLearnNewBinding
import com.valmerix.datamodels.Course

/** My courses, from the courses store, as a grid or as a list of at most nine; the toggle switches. */
class LearnFragmentNew : Fragment() {
    var viewBinding: FragmentLearnNewBinding? = null
    var isGridView = false
    var listLayoutActive = false
    var firebaseAnalytics: FirebaseAnalytics? = null
    var myCourseList: ArrayList<Course>? = null
    var visibleCourseCount = 0
    var myCoursesAdapter: CourseListAdapter? = null
    var preferences: SharedPreferences? = null
    /**
     * True only when the course list has loaded and holds at least one course.
     */
    val hasMoreOptions get() = !myCourseList.isNullOrEmpty()

    /**
     * Throws NullPointerException outside the span from onCreateView to onDestroyView.
     */
    fun requireViewBinding() = viewBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentLearnNewBinding.inflate(inflater, container, false)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        preferences = requireContext().getSharedPreferences("valmerix", Context.MODE_PRIVATE)
        Course.load(requireActivity()) { courses ->
            if (viewBinding == null) return@load
            myCourseList = courses
            myCoursesAdapter = CourseListAdapter(courses, null)
            // The toggle is run once from the other layout, so that the saved one comes first.
            isGridView = preferences!!.getInt("prefferedView", 0) == 1
            ActionRunnable(this, 5).run()
            requireViewBinding().myCourses.ivToggleView.setOnClickListener { ActionRunnable(this, 5).run() }
        }
        return requireViewBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    fun showGridView() {
        val myCourses = requireViewBinding().myCourses
        // In grid mode the list header and view-more row are hidden, and a bottom spacer is shown
        // instead.
        myCourses.layoutListHeader.visibility = View.GONE
        myCourses.layoutViewMore.visibility = View.GONE
        myCourses.viewBottomSpacer.visibility = View.VISIBLE
        myCourses.rvMyCourses.layoutManager = GridLayoutManager(context, 3)
        myCourses.rvMyCourses.adapter = myCoursesAdapter
        myCoursesAdapter!!.gridMode = true
        // Int.MAX_VALUE lifts any item cap, so the grid shows every course.
        myCoursesAdapter!!.itemLimit = Int.MAX_VALUE
        myCoursesAdapter!!.notifyDataSetChanged()
    }
}
