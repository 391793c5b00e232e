package com.facebook.internal;

import android.os.Bundle;

import com.facebook.FacebookException;

/** Stand-in for the Facebook SDK's web dialog: only the listener that it completes. */
public class WebDialog {
    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }
}
