/*
 * Sends a backend exam search on each change of the search field and shows the answers in a list.
 * The results adapter keeps a reference to examList, so success fills that same list in place and
 * then tells the adapter to redraw. Requests are not cancelled and may finish in any order, which
 * is why each answer is checked against the field's current text.
 */
package com.valmerix.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valmerix.R
import com.valmerix.adapter.TextListAdapter
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ApiService
import com.valmerix.retrofit2.ResponseResolver

/** Searches the backend's exams as the user types; clearing the field clears the results. */
class ExamSearchActivity : AppCompatActivity() {
    val examList = ArrayList<String>()
    /**
     * Built with no click callback, so tapping a result does nothing.
     */
    val examSearchAdapter = TextListAdapter(examList, null)
    lateinit var search: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        search = EditText(this).apply { setHint(R.string.search_exams) }
        val results = RecyclerView(this).apply { layoutManager = LinearLayoutManager(context); adapter = examSearchAdapter }
        setContentView(LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; addView(search); addView(results) })
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(text: Editable?) = search(text.toString())
        })
    }

    private fun search(text: String) {
        if (text.isEmpty()) ActionRunnable(this, 0).run()
        else ApiService.get(this).searchExams(text).enqueue(object : ResponseResolver<ArrayList<String>>(this, "ExamSearch", null) {
            // Example: typing "ph" then "phy" sends two requests; if the "ph" answer lands last,
            // the field reads "phy" and that answer is dropped.
            override fun success(successResult: ArrayList<String>) {
                // An answer to an older query is dropped.
                if (search.text.toString() != text) return
                examList.clear()
                examList.addAll(successResult)
                examSearchAdapter.notifyDataSetChanged()
            }

            // A failed request leaves the last results on screen.
            override fun failure(error: APIError?) {}
        })
    }
}
