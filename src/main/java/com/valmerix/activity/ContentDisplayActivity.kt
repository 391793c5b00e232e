/*
 * Lists the ids of the pages held in the offline content provider and lets the user open or remove
 * them. load refills contentIds and builds a fresh adapter over it on every resume, so pages saved
 * or removed on other screens show up on return. A long press builds a bottom sheet whose remove
 * option carries the row's id as its view tag. onBottomSheetOptionClick reads that tag back to
 * delete the rows, and the sheet's dismiss listener reloads the list. onListItemClick opens a page
 * by appending its id to the offline URI.
 */
package com.valmerix.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valmerix.R
import com.valmerix.adapter.TextListAdapter
import com.valmerix.contentLearn.DocViewerActivity
import com.valmerix.sqlite.ContentPageContract.ContentPageOfflineColumns.CONTENT_PAGE_OFFLINE_URI

/** The pages kept offline: a click opens one, a long click offers to remove it. */
class ContentDisplayActivity : AppCompatActivity() {
    /**
     * Public because the companion's onListItemClick reads it through the activity; list positions
     * are indexes into it.
     */
    val contentIds = ArrayList<String>()
    private val list by lazy { RecyclerView(this).apply { layoutManager = LinearLayoutManager(context) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the default title when the intent has no title extra.
        title = intent.getStringExtra("title") ?: title
        setContentView(list)
    }

    override fun onResume() {
        super.onResume()
        load()
    }

    private fun load() {
        contentIds.clear()
        // Rows come sorted by _id; a null cursor leaves the list empty.
        contentResolver.query(CONTENT_PAGE_OFFLINE_URI, arrayOf("content_id"), null, null, "_id")?.use {
            while (it.moveToNext()) contentIds.add(it.getString(0))
        }
        list.adapter = TextListAdapter(contentIds, CallbackHolder(this, 0)).apply { onLongClick = ::showOptions }
    }

    private fun showOptions(i: Int) {
        val dialog = BottomSheetDialog(this)
        val remove = TextView(this).apply { setText(R.string.remove); tag = contentIds[i]; setPadding(32, 32, 32, 32) }
        val close = TextView(this).apply { setText(R.string.close); setPadding(32, 32, 32, 32) }
        remove.setOnClickListener(BottomSheetClickListener(dialog, 0))
        close.setOnClickListener(BottomSheetClickListener(dialog, 1))
        dialog.setContentView(LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; addView(remove); addView(close) })
        // Reloading on every dismiss, whether or not remove was picked, keeps the list in step
        // with the store.
        dialog.setOnDismissListener { load() }
        dialog.show()
    }

    companion object {
        /** Removes the page that the picked option names from the offline store, and closes the sheet. */
        fun onBottomSheetOptionClick(dialog: BottomSheetDialog, v: View?) {
            dialog.context.contentResolver.delete(CONTENT_PAGE_OFFLINE_URI, "content_id=?", arrayOf(v!!.tag as String))
            dialog.dismiss()
        }

        fun onListItemClick(activity: ContentDisplayActivity, view: View?, i: Int) {
            // Guards against NO_POSITION (-1) and against a position left over from before a
            // reload shrank the list.
            if (i in activity.contentIds.indices) {
                activity.startActivity(Intent(activity, DocViewerActivity::class.java)
                    .setData(Uri.withAppendedPath(CONTENT_PAGE_OFFLINE_URI, activity.contentIds[i])))
            }
        }
    }
}
