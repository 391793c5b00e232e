/*
 * Returns the entered phone number to the caller as the "phone" extra with RESULT_OK, built from
 * the picker's country code and the typed digits.
 */
package com.valmerix.activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.valmerix.R
import com.valmerix.databinding.ActivityPhoneInputBinding

/** Takes a phone number with its country code, or a Facebook sign-in, and hands it back. */
class PhoneInputActivity : AppCompatActivity() {
    var binding: ActivityPhoneInputBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneInputBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        binding!!.countryCodePicker.setOnCountryChangeListener(CallbackHolder(this, 6))
        binding!!.btnContinue.setOnClickListener {
            // Example: code 44 with "12345" typed gives "+44 12345"; the text is sent as typed.
            val phone = "+" + binding!!.countryCodePicker.selectedCountryCode + " " + binding!!.etPhoneNumber.text
            setResult(RESULT_OK, Intent().putExtra("phone", phone))
            finish()
        }
        binding!!.btnFacebook.setOnClickListener {
            val signIn = com.facebook.internal.k()
            signIn.onCompleteListener = CallbackHolder(signIn, 5)
            // Each press puts a new instance into signInContainer, replacing any earlier one.
            supportFragmentManager.beginTransaction().replace(R.id.signInContainer, signIn).commit()
        }
    }

    /**
     * Only the hint changes; a number already typed is kept.
     */
    fun onInternationalCountrySelected() {
        binding!!.etPhoneNumber.setHint(R.string.international_number)
    }
}
