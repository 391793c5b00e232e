/*
 * Keeps at most one progress dialog, in a field shared by all screens.
 */
package com.valmerix.customViews

import android.app.Activity
import android.app.ProgressDialog

import com.valmerix.R

/** The one progress dialog that a screen shows while it waits. */
object ProgressHelper {
    private var dialog: ProgressDialog? = null

    fun show(activity: Activity) {
        // Dismisses any earlier dialog first, so that two never stack.
        hide()
        dialog = ProgressDialog.show(activity, null, activity.getString(R.string.loading))
    }

    fun isShowing() = dialog?.isShowing == true

    fun hide() {
        dialog?.dismiss()
        dialog = null
    }

    fun showMessage(activity: Activity, message: String) {
        // Opens a dialog when none is showing, so the message always has one to land in.
        if (!isShowing()) show(activity)
        dialog!!.setMessage(message)
    }
}
