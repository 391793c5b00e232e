/*
 * Keeps the link as intent data and the caller's label in the source extra; with a null activity
 * nothing starts.
 */
package com.valmerix.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.valmerix.contentLearn.DocViewerActivity

object CommonUtil {
    /** Opens a link to a page of the site in the app's document viewer. */
    fun handleDeepLink(uri: Uri, activity: Activity?, source: String) {
        activity?.startActivity(Intent(activity, DocViewerActivity::class.java).setData(uri).putExtra("source", source))
    }
}
