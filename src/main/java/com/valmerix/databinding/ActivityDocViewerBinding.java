/*
 * Looks up the doc viewer's scroll view and text view once, when built, so callers reach them as
 * fields.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valmerix.R;

/** Written by hand in the shape of a generated view binding. */
public final class ActivityDocViewerBinding {
    private final View rootView;
    public final ScrollView scrollView;
    public final TextView tvContent;

    private ActivityDocViewerBinding(View rootView) {
        this.rootView = rootView;
        // findViewById gives null when the layout lacks the id, and that null is stored as is.
        scrollView = rootView.findViewById(R.id.scrollView);
        tvContent = rootView.findViewById(R.id.tvContent);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityDocViewerBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the caller must attach the root, as setContentView does.
        return bind(inflater.inflate(R.layout.activity_doc_viewer, null, false));
    }

    public static ActivityDocViewerBinding bind(View view) {
        return new ActivityDocViewerBinding(view);
    }
}
