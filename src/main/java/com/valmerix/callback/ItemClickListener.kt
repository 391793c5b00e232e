/*
 * Receives a row's position, which may be NO_POSITION, and the clicked view.
 */
package com.valmerix.callback

import android.view.View

interface ItemClickListener {
    fun onItemClick(i: Int, view: View?)
}
