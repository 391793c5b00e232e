/*
 * Collects the phone screen's country picker, number field and two buttons from the inflated
 * layout for PhoneInputActivity.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import com.hbb20.CountryCodePicker;

import com.valmerix.R;

/** Written by hand in the shape of a generated view binding. */
public final class ActivityPhoneInputBinding {
    private final View rootView;
    /**
     * A third-party view, looked up like any other.
     */
    public final CountryCodePicker countryCodePicker;
    public final EditText etPhoneNumber;
    public final Button btnContinue;
    public final Button btnFacebook;

    /**
     * Each field is found once, here; the lookups search the whole inflated tree, and a missing id
     * leaves that field null.
     */
    private ActivityPhoneInputBinding(View rootView) {
        this.rootView = rootView;
        countryCodePicker = rootView.findViewById(R.id.countryCodePicker);
        etPhoneNumber = rootView.findViewById(R.id.etPhoneNumber);
        btnContinue = rootView.findViewById(R.id.btnContinue);
        btnFacebook = rootView.findViewById(R.id.btnFacebook);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityPhoneInputBinding inflate(LayoutInflater inflater) {
        // Passes no parent, leaving the root to be attached by setContentView.
        return bind(inflater.inflate(R.layout.activity_phone_input, null, false));
    }

    public static ActivityPhoneInputBinding bind(View view) {
        return new ActivityPhoneInputBinding(view);
    }
}
