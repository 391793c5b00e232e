/*
 * Handles the saved forum doubts response for MySavedListActivity: success replaces the activity's
 * doubtList and sets the count label, while failure does nothing.
 */
package com.valmerix.activity

import com.valmerix.model.SaveDoubtList
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ResponseResolver

import java.util.ArrayList

class SavedDoubtsResponseHandler(
    val activity: MySavedListActivity,
    source: String?,
) : ResponseResolver<ArrayList<SaveDoubtList>?>(activity, "SavedList_ForumOnly", source) {

    override fun failure(error: APIError?) {
    }

    override fun success(successResult: ArrayList<SaveDoubtList>?) {
        // The list is reset first, so a null or empty response leaves an empty list and shows "0
        // Doubt".
        activity.doubtList = ArrayList()
        val doubts = successResult
        if (doubts == null || doubts.size <= 0) {
            activity.binding.tvDoubtCount.setText("0 Doubt")
            activity.doubtList.clear()
            return
        }
        val count = doubts.size
        // A count of 1 reads "1 Doubt" and 3 reads "3 Doubts"; the response list itself then
        // becomes doubtList, not a copy.
        if (count <= 1) {
            activity.binding.tvDoubtCount.setText("$count Doubt")
        } else {
            activity.binding.tvDoubtCount.setText("$count Doubts")
        }
        activity.doubtList = doubts
    }
}
