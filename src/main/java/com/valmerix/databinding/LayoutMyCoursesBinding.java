/*
 * Holds the views of the my-courses section, found under a view that already sits in a larger
 * layout. There is no inflate method; FragmentLearnNewBinding builds it through bind with the
 * section's view.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

/** Written by hand in the shape of a generated view binding. */
public final class LayoutMyCoursesBinding {
    private final View rootView;
    public final ImageView ivToggleView;
    public final TextView tvToggleHint;
    public final TextView layoutListHeader;
    public final FrameLayout layoutViewMore;
    public final View viewBottomSpacer;
    public final TextView tvViewMore;
    public final RecyclerView rvMyCourses;
    public final TextView layoutMoreOptions;
    public final View dividerMoreOptions;

    /**
     * Every lookup starts from rootView, so ids need only be unique within this section; one that
     * is missing leaves its field null.
     */
    private LayoutMyCoursesBinding(View rootView) {
        this.rootView = rootView;
        ivToggleView = rootView.findViewById(R.id.ivToggleView);
        tvToggleHint = rootView.findViewById(R.id.tvToggleHint);
        layoutListHeader = rootView.findViewById(R.id.layoutListHeader);
        layoutViewMore = rootView.findViewById(R.id.layoutViewMore);
        viewBottomSpacer = rootView.findViewById(R.id.viewBottomSpacer);
        tvViewMore = rootView.findViewById(R.id.tvViewMore);
        rvMyCourses = rootView.findViewById(R.id.rvMyCourses);
        layoutMoreOptions = rootView.findViewById(R.id.layoutMoreOptions);
        dividerMoreOptions = rootView.findViewById(R.id.dividerMoreOptions);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * The view passed in must not be null, since the constructor calls findViewById on it at once.
     */
    public static LayoutMyCoursesBinding bind(View view) {
        return new LayoutMyCoursesBinding(view);
    }
}
