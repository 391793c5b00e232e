/*
 * Wraps the learn screen's layout and builds a nested LayoutMyCoursesBinding over the view with id
 * myCourses.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valmerix.R;

/** Written by hand in the shape of a generated view binding. */
public final class FragmentLearnNewBinding {
    private final View rootView;
    public final LayoutMyCoursesBinding myCourses;

    private FragmentLearnNewBinding(View rootView) {
        this.rootView = rootView;
        // The nested binding searches only under that view; if the id is missing, its lookups fail
        // on a null root.
        myCourses = LayoutMyCoursesBinding.bind(rootView.findViewById(R.id.myCourses));
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentLearnNewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the inflater returns the parent, so getRoot gives the parent
        // and not the layout.
        return bind(inflater.inflate(R.layout.fragment_learn_new, parent, attachToParent));
    }

    public static FragmentLearnNewBinding bind(View view) {
        return new FragmentLearnNewBinding(view);
    }
}
