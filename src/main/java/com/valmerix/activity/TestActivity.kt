/*
 * Fetches a test's title and question count for a course named by intent extras, and shows them
 * above a reload button. fetchTestData shows a loading text, then replaces it with the answer or
 * the error message. A successful answer also replaces testId with the backend's id.
 * UnAttemptedTestListener holds the activity so that the button's click can act on it.
 */
package com.valmerix.activity

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.JsonObject
import com.valmerix.R
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ApiService
import com.valmerix.retrofit2.ResponseResolver

/** The practice test of the course that its intent names, fetched from the backend. */
class TestActivity : AppCompatActivity() {
    var testId: String? = null
    var courseId = ""
    lateinit var details: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        courseId = intent.getStringExtra("courseId") ?: ""
        // May be null when the intent names no test; the request is sent with it as is.
        testId = intent.getStringExtra("testId")
        details = TextView(this).apply { setPadding(24, 24, 24, 24) }
        val reload = Button(this).apply { setText(R.string.reload); setOnClickListener(UnAttemptedTestListener(this@TestActivity)) }
        setContentView(LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; addView(details); addView(reload) })
        fetchTestData(testId, courseId)
    }

    fun fetchTestData(testId: String?, courseId: String) {
        details.setText(R.string.loading)
        ApiService.get(this).testData(courseId, testId).enqueue(object : ResponseResolver<JsonObject>(this, "TestData", courseId) {
            override fun success(successResult: JsonObject) {
                // From here on testId is the backend's id, even when the intent gave none.
                this@TestActivity.testId = successResult.get("testId").asString
                // Example: title "Algebra" with 20 questions shows "Algebra" over "20 questions".
                details.text = "${successResult.get("title").asString}\n${successResult.get("questions").asInt} questions"
            }

            override fun failure(error: APIError?) {
                details.text = "The test could not be loaded: ${error?.message}"
            }
        })
    }
}

/** Loads the test again from the test screen's reload button. */
class UnAttemptedTestListener(val activity: TestActivity) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) = ActionRunnable(this, 2).run()
}
