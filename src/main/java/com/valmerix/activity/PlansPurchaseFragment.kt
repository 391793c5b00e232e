/*
 * Fetches the plan's name, amount and details into the view, then starts a payment of that amount
 * when the pay button is pressed. The pay button stays disabled until the plan arrives, so this
 * screen never starts a payment with the initial amount of zero. When the payment callback reports
 * nothing paid, a dialog with two buttons appears. One of them opens
 * SubscriptionPaymentActivity_Depricated with the transaction id and amount to look up the
 * payment's status.
 */
package com.valmerix.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import com.payu.custombrowser.Bank
import com.valmerix.R
import com.valmerix.databinding.FragmentPlansPurchaseBinding
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ApiService
import com.valmerix.retrofit2.ResponseResolver

/** The plan on offer, from the backend, and its payment; a failed payment offers Google Pay. */
class PlansPurchaseFragment : Fragment() {
    /**
     * Null between onDestroyView and the next onCreateView.
     */
    private var binding: FragmentPlansPurchaseBinding? = null
    var paymentFailedDialog: Dialog? = null
    var paymentMode = 1
    var paymentOptionName: String? = "UPI"
    var firebaseAnalytics: FirebaseAnalytics? = null
    var amount = 0

    /**
     * Throws when called while the view does not exist; the network callback uses the nullable
     * binding instead.
     */
    fun requireBinding() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPlansPurchaseBinding.inflate(inflater, container, false)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        requireBinding().planDetailsLayout.tvViewMore.setOnClickListener(PlansClickListener(this, 1))
        requireBinding().btnPay.setOnClickListener { startPayment() }
        requireBinding().btnPay.isEnabled = false
        ApiService.get(requireContext()).plan().enqueue(object : ResponseResolver<JsonObject>(requireActivity(), "Plan", null) {
            override fun success(successResult: JsonObject) {
                // amount is stored even when the view is gone; the view updates below are then
                // skipped. Example: name "Basic" with amount 499 shows "Basic: ₹499".
                amount = successResult.get("amount").asInt
                binding?.planDetailsLayout?.tvPlan?.text = "${successResult.get("name").asString}: ₹$amount"
                binding?.planDetailsLayout?.layoutMoreDetails?.text = successResult.get("details").asString
                binding?.btnPay?.isEnabled = true
            }

            override fun failure(error: APIError?) {}
        })
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Pays the plan's amount in the chosen mode; a payment that is not made shows the failure dialog. */
    fun startPayment() {
        // Only an unpaid result is handled here; a successful payment leads to nothing in this
        // fragment.
        val bank = Bank(paymentMode, amount.toString()) { paid, transactionId -> if (!paid) showPaymentFailed(transactionId) }
        // Posted to the main looper, so it runs after startPayment returns.
        Handler(Looper.getMainLooper()).post(ActionRunnable(bank, 9))
    }

    private fun showPaymentFailed(transactionId: String) {
        // A callback that arrives after the fragment is detached has no context and shows nothing.
        val context = context ?: return
        val dialog = Dialog(context)
        val retry = Button(context).apply { setText(R.string.google_pay); setOnClickListener(PlansClickListener(this@PlansPurchaseFragment, 0)) }
        val status = Button(context).apply {
            setText(R.string.check_status)
            setOnClickListener {
                dialog.dismiss()
                startActivity(Intent(context, SubscriptionPaymentActivity_Depricated::class.java)
                    .putExtra("transactionId", transactionId).putExtra("amount", amount))
            }
        }
        dialog.setTitle(R.string.payment_failed)
        dialog.setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.payment_failed); setPadding(24, 24, 24, 24) })
            addView(retry)
            addView(status)
        })
        // Only the latest dialog is kept here.
        paymentFailedDialog = dialog
        dialog.show()
    }
}
