/*
 * Starts enabled, so it takes every back press from the moment it is added until its owning
 * fragment is destroyed.
 */
package com.valmerix.fragment

import androidx.activity.OnBackPressedCallback

import com.valmerix.activity.ActionRunnable

/** Back from practice leaves for home. */
class PracticeCourseFragmentCallback(val fragment: PracticeCourseFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = ActionRunnable(this, 4).run()
}
