/*
 * Reads a transaction id and amount from its intent and asks the backend for that payment's
 * status, writing the answer into a single text view. The extras match those that
 * PlansPurchaseFragment puts in when its check-status button is pressed. Missing extras give an
 * empty id and zero.
 */
package com.valmerix.activity

import android.os.Bundle
import android.os.Handler
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.JsonObject
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ApiService
import com.valmerix.retrofit2.ResponseResolver

/** Shows the status of the payment that its intent names; an unpaid one is asked for once more. */
class SubscriptionPaymentActivity_Depricated : AppCompatActivity() {
    var transactionId = ""
    var amount = 0
    lateinit var status: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transactionId = intent.getStringExtra("transactionId") ?: ""
        amount = intent.getIntExtra("amount", 0)
        status = TextView(this).apply { setPadding(24, 24, 24, 24) }
        setContentView(status)
        requestPaymentDetails(transactionId, amount.toString(), true)
    }

    /**
     * askAgain gates the delayed follow-up, so a call with false never schedules another.
     */
    fun requestPaymentDetails(transactionId: String, amount: String, askAgain: Boolean) {
        ApiService.get(this).paymentDetails(transactionId, amount).enqueue(object : ResponseResolver<JsonObject>(this, "PaymentDetails", null) {
            override fun success(successResult: JsonObject) {
                val paid = successResult.get("status").asString
                status.text = "Payment $transactionId of ₹$amount: $paid"
                // Any status other than exactly "paid", such as "pending", counts as unpaid; the
                // follow-up is posted three seconds later.
                if (paid != "paid" && askAgain) Handler(mainLooper).postDelayed(ActionRunnable(this@SubscriptionPaymentActivity_Depricated, 1), 3000)
            }

            override fun failure(error: APIError?) {
                status.text = "Payment $transactionId: ${error?.message}"
            }
        })
    }
}
