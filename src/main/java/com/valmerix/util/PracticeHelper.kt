/*
 * The course id travels in the courseId extra of the started test screen; with a null activity
 * nothing starts.
 */
package com.valmerix.util

import android.app.Activity
import android.content.Intent

import com.valmerix.activity.TestActivity

object PracticeHelper {
    /** Opens the practice test of a course. */
    fun start(activity: Activity?, courseId: String) {
        activity?.startActivity(Intent(activity, TestActivity::class.java).putExtra("courseId", courseId))
    }
}
