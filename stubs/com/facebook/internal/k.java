package com.facebook.internal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the Facebook SDK's sign-in dialog fragment. Sign-in is not rebuilt: the fragment shows
 * one button, and a press completes the dialog with no values, as a finished sign-in would.
 */
public class k extends Fragment {
    public WebDialog.OnCompleteListener onCompleteListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button button = new Button(inflater.getContext());
        button.setText("Facebook: continue");
        button.setOnClickListener(v -> onCompleteListener.onComplete(null, null));
        return button;
    }
}
