/*
 * Asks the backend for the saved doubts once, in onCreate, and hands the call to a response
 * handler; setting doubtList swaps in a new adapter over the given list.
 */
package com.valmerix.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.valmerix.adapter.TextListAdapter
import com.valmerix.databinding.ActivityMySavedListBinding
import com.valmerix.model.SaveDoubtList
import com.valmerix.retrofit2.ApiService

/** The doubts that the user saved, from the backend, with their count. */
class MySavedListActivity : AppCompatActivity() {
    lateinit var binding: ActivityMySavedListBinding
    /**
     * The initial empty list is stored without running the setter, so binding need not exist yet;
     * every later assignment needs binding set.
     */
    var doubtList = ArrayList<SaveDoubtList>()
        set(value) {
            field = value
            binding.rvDoubts.adapter = TextListAdapter(value, null)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMySavedListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rvDoubts.layoutManager = LinearLayoutManager(this)
        ApiService.get(this).savedDoubts().enqueue(SavedDoubtsResponseHandler(this, "MySavedList"))
    }
}
