/*
 * Finds the saved-doubts count text and list in the inflated layout and keeps them as fields for
 * MySavedListActivity.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

/** Written by hand in the shape of a generated view binding. */
public final class ActivityMySavedListBinding {
    private final View rootView;
    public final TextView tvDoubtCount;
    public final RecyclerView rvDoubts;

    /**
     * Each view is looked up once; a missing id leaves its field null.
     */
    private ActivityMySavedListBinding(View rootView) {
        this.rootView = rootView;
        tvDoubtCount = rootView.findViewById(R.id.tvDoubtCount);
        rvDoubts = rootView.findViewById(R.id.rvDoubts);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityMySavedListBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's XML layout parameters are dropped, and setContentView
        // supplies its own.
        return bind(inflater.inflate(R.layout.activity_my_saved_list, null, false));
    }

    public static ActivityMySavedListBinding bind(View view) {
        return new ActivityMySavedListBinding(view);
    }
}
