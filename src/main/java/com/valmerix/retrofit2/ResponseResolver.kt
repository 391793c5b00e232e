/*
 * Adapts Retrofit's callback into success and failure hooks for the app's calls.
 */
package com.valmerix.retrofit2

import android.app.Activity

import com.valmerix.activity.CallbackHolder
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands a successful body to [success] and an error to [failure]; each error is also reported,
 * under the screen, the call's name and its source, when error reports are on.
 */
abstract class ResponseResolver<T>(activity: Activity, val name: String, val source: String?) : Callback<T> {
    /**
     * The screen's class name is taken at construction, so a report needs no activity later.
     */
    private val screen = activity.localClassName

    abstract fun success(successResult: T)

    abstract fun failure(error: APIError?)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Any 2xx code counts as success; an empty body reaches success as null despite T, because
        // the cast is unchecked.
        @Suppress("UNCHECKED_CAST")
        if (response.isSuccessful) success(response.body() as T) else fail(APIError(response.code(), response.message()))
    }

    /**
     * Network or parsing errors come with no HTTP status, hence -1.
     */
    override fun onFailure(call: Call<T>, t: Throwable) = fail(APIError(-1, t.message))

    private fun fail(error: APIError) {
        // For example, Course.load's resolver, with name "Courses" and no source, reports
        // "<screen> Courses null: <message>" before failure runs.
        com.facebook.internal.o.checkFeature(CallbackHolder("$screen $name $source: ${error.message}", 3))
        failure(error)
    }
}
