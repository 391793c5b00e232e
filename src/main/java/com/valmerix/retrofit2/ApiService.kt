/*
 * Declares the backend's GET endpoints for Retrofit. Retrofit turns each method into a request on
 * the base URL and parses the body with Gson into the declared return type. get builds a fresh
 * client on every call and posts callbacks to the main looper, so success and failure handlers may
 * touch views.
 */
package com.valmerix.retrofit2

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.google.gson.JsonObject
import com.valmerix.R
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.GetStartedBlock
import com.valmerix.model.SaveDoubtList
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    @GET("exams") fun searchExams(@Query("q") query: String): Call<ArrayList<String>>
    /**
     * A null testId is left out of the query, so testData("101", null) requests tests/101.
     */
    @GET("tests/{courseId}") fun testData(@Path("courseId") courseId: String, @Query("testId") testId: String?): Call<JsonObject>
    @GET("profile") fun profile(): Call<JsonObject>
    @GET("doubts/saved") fun savedDoubts(): Call<ArrayList<SaveDoubtList>?>
    @GET("payments/{id}") fun paymentDetails(@Path("id") transactionId: String, @Query("amount") amount: String): Call<JsonObject>
    @GET("get_started") fun getStartedBlock(): Call<GetStartedBlock>
    @GET("courses") fun courses(): Call<ArrayList<Course>>
    @GET("pages/{id}") fun page(@Path("id") id: String): Call<JsonObject>
    @GET("plan") fun plan(): Call<JsonObject>

    /**
     * Retrofit requires the base URL read here to end with a slash, or building fails.
     */
    companion object {
        /** The backend named by the setting backend_url; its answers are handed on on the main thread. */
        fun get(context: Context): ApiService = Retrofit.Builder().baseUrl(context.getString(R.string.backend_url))
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }.addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
    }
}
