/*
 * Builds a two-view screen in code, shows a progress indicator and fetches the profile, printing
 * each field as "key: value". A delayed runnable is posted 5 s ahead and cancelled when the answer
 * or error arrives, so it fires only when the fetch is slow. The phone button launches
 * PhoneInputActivity through a result launcher whose callback appends the returned number to the
 * same text.
 */
package com.valmerix.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import com.google.gson.JsonObject
import com.valmerix.R
import com.valmerix.activity.ActionRunnable
import com.valmerix.activity.CallbackHolder
import com.valmerix.activity.PhoneInputActivity
import com.valmerix.customViews.ProgressHelper
import com.valmerix.retrofit2.APIError
import com.valmerix.retrofit2.ApiService
import com.valmerix.retrofit2.ResponseResolver

/** The user's profile from the backend; a slow fetch is told of, and the phone number can be changed. */
class EditProfileActivityKot : AppCompatActivity() {
    lateinit var profile: TextView
    private val handler by lazy { Handler(mainLooper) }
    private val slowNotice = ActionRunnable(this, 6)
    /**
     * Registered as a field because result launchers must be registered before the activity
     * starts; a result with no data or no phone extra changes nothing.
     */
    private val phoneInput = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        CallbackHolder({ result: ActivityResult -> result.data?.getStringExtra("phone")?.let { profile.append("\nNew phone: $it") } }, 7))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        profile = TextView(this).apply { setPadding(24, 24, 24, 24) }
        val changePhone = Button(this).apply {
            setText(R.string.change_phone)
            setOnClickListener { phoneInput.launch(Intent(this@EditProfileActivityKot, PhoneInputActivity::class.java)) }
        }
        setContentView(LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; addView(profile); addView(changePhone) })
        ProgressHelper.show(this)
        handler.postDelayed(slowNotice, 5000)
        ApiService.get(this).profile().enqueue(object : ResponseResolver<JsonObject>(this, "Profile", null) {
            // Values must be JSON primitives for asString; a name field shows as "name: <value>",
            // one field per line.
            override fun success(successResult: JsonObject) = done(successResult.entrySet().joinToString("\n") { "${it.key}: ${it.value.asString}" })

            override fun failure(error: APIError?) = done("The profile could not be loaded: ${error?.message}")
        })
    }

    /**
     * Both outcomes end here; cancelling first keeps the slow notice from firing after the text is
     * shown.
     */
    private fun done(text: String) {
        handler.removeCallbacks(slowNotice)
        ProgressHelper.hide()
        profile.text = text
    }
}
