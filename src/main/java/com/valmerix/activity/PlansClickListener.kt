/*
 * Handles two taps on the plans purchase screen, chosen by kind: kind 0 retries a failed payment
 * with Google Pay, and any other kind expands or collapses the plan's extra details.
 */
package com.valmerix.activity

import android.os.Bundle
import android.view.View

import com.valmerix.R

// Shared click listener; `kind` selects the behaviour.
class PlansClickListener(
    val fragment: PlansPurchaseFragment,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Dismisses the failure dialog and sets payment mode 3 and the option name before
                // calling startPayment, then logs Sub_FailPop_Option1 with that name; the dialog!!
                // throws if it is null.
                fragment.paymentFailedDialog!!.dismiss()
                fragment.paymentMode = 3
                fragment.paymentOptionName = "Google pay"
                fragment.startPayment()
                val bundle = Bundle()
                bundle.putString("OptionName", fragment.paymentOptionName)
                fragment.firebaseAnalytics!!.logEvent("Sub_FailPop_Option1", bundle)
            }
            else -> if (fragment.requireBinding().planDetailsLayout.layoutMoreDetails.visibility == View.VISIBLE) {
                // The details layout's visibility is the only state: when it is visible, the tap
                // collapses it and shows View More with a down arrow; otherwise the tap expands it
                // and shows View Less with an up arrow.
                fragment.requireBinding().planDetailsLayout.layoutMoreDetails.visibility = View.GONE
                fragment.requireBinding().planDetailsLayout.tvViewMore.text = "View More"
                fragment.requireBinding().planDetailsLayout.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_blue, 0)
            } else {
                fragment.requireBinding().planDetailsLayout.layoutMoreDetails.visibility = View.VISIBLE
                fragment.requireBinding().planDetailsLayout.tvViewMore.text = "View Less"
                fragment.requireBinding().planDetailsLayout.tvViewMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_blue, 0)
            }
        }
    }
}
