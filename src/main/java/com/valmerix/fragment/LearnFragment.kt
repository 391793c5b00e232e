/*
 * Lists the get-started items in a RecyclerView built in code. onCreateView fills getStartedList
 * from JSON stored in the valmerix preferences or, when none is stored, from the backend. The
 * adapter shares that list, so items added after the view exists need a notify. openGetStartedItem
 * opens ContentDisplayActivity for an index into the same list.
 */
package com.valmerix.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valmerix.activity.CallbackHolder
import com.valmerix.activity.ContentDisplayActivity
import com.valmerix.adapter.TextListAdapter
import com.valmerix.datamodels.GetStartedBlock
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ApiService
import com.valmerix.retrofit2.ResponseResolver

/** The get-started items, in the order last saved, else as the backend gives them. */
class LearnFragment : Fragment() {
    val gson by CallbackHolder(Gson(), 8)
    var categoryName: String? = null
    val firebaseAnalytics by lazy { FirebaseAnalytics.getInstance(requireContext()) }
    val getStartedList = ArrayList<GetStartedBlock.Item>()
    val getStartedAdapter = TextListAdapter(getStartedList, CallbackHolder(this, 1))
    /**
     * Lazy because requireContext throws until the fragment is attached; its first use is in
     * onCreateView.
     */
    private val preferences by lazy { requireContext().getSharedPreferences("valmerix", Context.MODE_PRIVATE) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        categoryName = preferences.getString("category_name", null)
        val saved = preferences.getString("get_started_block", null)
        if (saved != null) {
            // The TypeToken carries the element type that a plain class literal would lose to
            // erasure; items land before the adapter is attached, so no notify is needed here.
            getStartedList.addAll((gson as Gson).fromJson<ArrayList<GetStartedBlock.Item>>(saved, object : TypeToken<ArrayList<GetStartedBlock.Item>>() {}.type))
        } else {
            ApiService.get(requireContext()).getStartedBlock().enqueue(object : ResponseResolver<GetStartedBlock>(requireActivity(), "GetStarted", null) {
                override fun success(successResult: GetStartedBlock) {
                    categoryName = successResult.categoryName
                    // A null category name is stored as an empty string, so the key is present
                    // after any success.
                    saveToPreferences("category_name", categoryName ?: "")
                    getStartedList.addAll(successResult.items)
                    getStartedAdapter.notifyDataSetChanged()
                }

                // On failure the list stays empty and nothing is shown.
                override fun failure(error: APIError?) {}
            })
        }
        return RecyclerView(requireContext()).apply { layoutManager = LinearLayoutManager(context); adapter = getStartedAdapter }
    }

    fun saveToPreferences(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun openGetStartedItem(type: String, i: Int) {
        // An index outside getStartedList throws IndexOutOfBoundsException.
        startActivity(Intent(requireContext(), ContentDisplayActivity::class.java)
            .putExtra("title", getStartedList[i].title).putExtra("type", type))
    }
}
