/*
 * Gives screens the course list from the courses content provider, and fetches it from the backend
 * only when that store is empty. Each course is one row whose course_string holds the whole object
 * as Gson JSON, so reading a row back is a single parse. A fetched list is written row by row
 * before the caller's callback gets it, so the next load is served from the store.
 */
package com.valmerix.datamodels

import android.app.Activity
import android.content.ContentValues

import com.google.gson.Gson
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ApiService
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.sqlite.CourseContract

import java.time.LocalDate

class Course(val id: String? = null, val name: String? = null, val image: String? = null) {
    override fun toString() = name ?: ""

    companion object {
        /** The courses of the offline store; while it is empty, they are fetched from the backend and stored. */
        fun load(activity: Activity, done: (ArrayList<Course>) -> Unit) {
            val courses = ArrayList<Course>()
            // Sorting by _id returns rows in insertion order, which for fetched courses is the
            // backend's order; a null cursor leaves the list empty and falls through to the fetch.
            activity.contentResolver.query(CourseContract.CoursesColumns.COURSES_URI, null, null, null, "_id")?.use {
                while (it.moveToNext()) courses.add(Gson().fromJson(it.getString(it.getColumnIndexOrThrow("course_string")), Course::class.java))
            }
            if (courses.isNotEmpty()) return done(courses)
            ApiService.get(activity).courses().enqueue(object : ResponseResolver<ArrayList<Course>>(activity, "Courses", null) {
                override fun success(successResult: ArrayList<Course>) {
                    for (course in successResult) {
                        // Every fetched course becomes a new row; no older rows are replaced,
                        // because this branch runs only when the store was empty.
                        activity.contentResolver.insert(CourseContract.CoursesColumns.COURSES_URI, ContentValues().apply {
                            put("course_id", course.id)
                            put("course_string", Gson().toJson(course))
                            put("course_date", LocalDate.now().toString())
                        })
                    }
                    done(successResult)
                }

                override fun failure(error: APIError?) {}
            })
        }
    }
}
