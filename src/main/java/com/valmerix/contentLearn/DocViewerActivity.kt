/*
 * Loads a page's text by id, preferring the offline content provider and falling back to the
 * backend, whose answer is written to the provider before it is shown. The scroll position is kept
 * per page in this activity's private preferences under "scroll_" plus the id. It is read in
 * onCreate and written in onPause. openedAt is set in onResume and read in onPause, so each
 * visible spell adds its own seconds to the daily streaks table.
 */
package com.valmerix.contentLearn

import android.content.ContentValues
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.JsonObject
import com.valmerix.activity.ActionRunnable
import com.valmerix.databinding.ActivityDocViewerBinding
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ApiService
import com.valmerix.retrofit2.ResponseResolver
import com.valmerix.sqlite.ContentPageContract.ContentPageOfflineColumns.CONTENT_PAGE_OFFLINE_URI
import com.valmerix.sqlite.StreakContract.DailyStreaksColumns.DAILY_STREAKS_URI

import java.time.LocalDate

/**
 * Shows the page that the last segment of its intent's URI names: from the offline store, or from
 * the backend, which is then kept offline. It returns to the page's saved reading position, keeps
 * the new one, and adds the time read to the day's streak.
 */
class DocViewerActivity : AppCompatActivity() {
    var binding: ActivityDocViewerBinding? = null
    /**
     * Read before the page is shown, so it is ready when show queues its work on the scroll view.
     */
    var scrollOffset = 0
    private var contentId = ""
    private var openedAt = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDocViewerBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // With the URI that ContentDisplayActivity builds, the last segment is the content id; an
        // intent without data gives an empty id.
        contentId = intent.data?.lastPathSegment ?: ""
        scrollOffset = getPreferences(0).getInt("scroll_$contentId", 0)
        contentResolver.query(CONTENT_PAGE_OFFLINE_URI, arrayOf("content_page_data"), "content_id=?", arrayOf(contentId), null)?.use {
            // Returning here closes the cursor through use and skips the network request.
            if (it.moveToFirst()) return show(it.getString(0))
        }
        ApiService.get(this).page(contentId).enqueue(object : ResponseResolver<JsonObject>(this, "Page", contentId) {
            override fun success(successResult: JsonObject) {
                val data = successResult.get("content_page_data").asString
                contentResolver.insert(CONTENT_PAGE_OFFLINE_URI, ContentValues().apply {
                    put("content_id", contentId)
                    put("content_page_data", data)
                })
                show(data)
            }

            override fun failure(error: APIError?) {
                binding?.tvContent?.text = "This page could not be loaded: ${error?.message}"
            }
        })
    }

    private fun show(data: String) {
        binding!!.tvContent.text = data
        // Posted, so it runs on the main thread after the new text is set and show returns.
        binding!!.scrollView.post(ActionRunnable(this, 3))
    }

    override fun onResume() {
        super.onResume()
        openedAt = SystemClock.elapsedRealtime()
    }

    override fun onPause() {
        super.onPause()
        getPreferences(0).edit().putInt("scroll_$contentId", binding!!.scrollView.scrollY).apply()
        // Whole seconds, rounded down: 95,400 ms on screen counts as 95.
        val seconds = (SystemClock.elapsedRealtime() - openedAt) / 1000
        val date = LocalDate.now()
        val today = Uri.withAppendedPath(DAILY_STREAKS_URI, date.toString())
        val read = contentResolver.query(today, arrayOf("duration"), null, null, null)?.use { if (it.moveToFirst()) it.getLong(0) else null }
        // A day that already has a row only gains the new seconds; its streak values stay as they
        // are.
        if (read != null) return run { contentResolver.update(today, ContentValues().apply { put("duration", read + seconds) }, null, null) }
        // A day read after a day read goes on with that day's streak.
        val yesterday = Uri.withAppendedPath(DAILY_STREAKS_URI, date.minusDays(1).toString())
        val (streak, longest) = contentResolver.query(yesterday, arrayOf("streak_count", "longest_streak"), null, null, null)
            ?.use { if (it.moveToFirst()) it.getInt(0) to it.getInt(1) else null } ?: (0 to 0)
        contentResolver.insert(DAILY_STREAKS_URI, ContentValues().apply {
            put("date", date.toString())
            put("duration", seconds)
            put("streak_count", streak + 1)
            // Example: yesterday's streak 4 and longest 6 give today 5 and 6; yesterday's 6 and 6
            // give 7 and 7.
            put("longest_streak", maxOf(longest, streak + 1))
        })
    }
}
