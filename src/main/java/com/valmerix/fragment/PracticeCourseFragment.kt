/*
 * Lists courses in a RecyclerView created in code and attaches the adapter only when Course.load
 * delivers the courses. It also registers a back-press callback on the activity.
 */
package com.valmerix.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valmerix.activity.CallbackHolder
import com.valmerix.adapter.CourseListAdapter
import com.valmerix.datamodels.Course

/** The courses to practise; a pick opens the course's test, and back leaves for home. */
class PracticeCourseFragment : Fragment() {
    val courseList = ArrayList<Course>()
    val preferences: SharedPreferences by lazy { requireContext().getSharedPreferences("valmerix", Context.MODE_PRIVATE) }
    var deepLink: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Read on each view creation; null when nothing is stored under clicked_link.
        deepLink = preferences.getString("clicked_link", null)
        val list = RecyclerView(requireContext()).apply { layoutManager = LinearLayoutManager(context) }
        Course.load(requireActivity()) {
            // Clearing first makes a repeated delivery replace the list instead of appending to
            // it.
            courseList.clear()
            courseList.addAll(it)
            list.adapter = CourseListAdapter(courseList, CallbackHolder(this, 2))
        }
        // The fragment is the lifecycle owner, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, PracticeCourseFragmentCallback(this))
        return list
    }
}
