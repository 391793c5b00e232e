/*
 * Holds the plan section's name, details and view-more views, found under the section root that
 * FragmentPlansPurchaseBinding passes in.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.TextView;

import com.valmerix.R;

/** Written by hand in the shape of a generated view binding. */
public final class LayoutPlanDetailsBinding {
    private final View rootView;
    public final TextView tvPlan;
    public final TextView layoutMoreDetails;
    public final TextView tvViewMore;

    /**
     * PlansPurchaseFragment writes the plan into tvPlan and layoutMoreDetails and sets a click
     * listener on tvViewMore.
     */
    private LayoutPlanDetailsBinding(View rootView) {
        this.rootView = rootView;
        tvPlan = rootView.findViewById(R.id.tvPlan);
        layoutMoreDetails = rootView.findViewById(R.id.layoutMoreDetails);
        tvViewMore = rootView.findViewById(R.id.tvViewMore);
    }

    public View getRoot() {
        return rootView;
    }

    public static LayoutPlanDetailsBinding bind(View view) {
        return new LayoutPlanDetailsBinding(view);
    }
}
