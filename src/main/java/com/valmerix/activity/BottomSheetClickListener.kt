/*
 * Handles taps in a bottom sheet dialog: kind 0 passes the dialog and the tapped view to
 * ContentDisplayActivity.onBottomSheetOptionClick, and every other kind simply dismisses the
 * dialog.
 */
package com.valmerix.activity

import android.view.View

class BottomSheetClickListener(
    val dialog: com.google.android.material.bottomsheet.BottomSheetDialog,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> ContentDisplayActivity.onBottomSheetOptionClick(dialog, v)
            1 -> dialog.dismiss()
            2 -> dialog.dismiss()
            3 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
