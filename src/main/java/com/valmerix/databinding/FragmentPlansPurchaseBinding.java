/*
 * Wraps the plan screen's layout for PlansPurchaseFragment, holding the pay button directly and
 * the plan details through a nested LayoutPlanDetailsBinding.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valmerix.R;

/** Written by hand in the shape of a generated view binding. */
public final class FragmentPlansPurchaseBinding {
    private final View rootView;
    public final LayoutPlanDetailsBinding planDetailsLayout;
    public final Button btnPay;

    private FragmentPlansPurchaseBinding(View rootView) {
        this.rootView = rootView;
        // The nested lookups search only under planDetailsLayout, so its tvViewMore cannot be
        // confused with a view of the same id elsewhere.
        planDetailsLayout = LayoutPlanDetailsBinding.bind(rootView.findViewById(R.id.planDetailsLayout));
        btnPay = rootView.findViewById(R.id.btnPay);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentPlansPurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // PlansPurchaseFragment passes false, so the returned view is the fragment's own layout.
        return bind(inflater.inflate(R.layout.fragment_plans_purchase, parent, attachToParent));
    }

    public static FragmentPlansPurchaseBinding bind(View view) {
        return new FragmentPlansPurchaseBinding(view);
    }
}
