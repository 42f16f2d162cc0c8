/*
 * Inflates the order grid layout, exposing a RecyclerView and an emptyResult TextView under a
 * ConstraintLayout root; it has the same shape as TaskGridFragmentBinding but inflates
 * order_grid_fragment.
 */
package com.torvifen.km.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import torvifen.kitchenmonitor.R;

public final class OrderGridFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView emptyResult;
    public final RecyclerView recyclerView;

    public OrderGridFragmentBinding(ConstraintLayout rootView, TextView emptyResult, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyResult = emptyResult;
        this.recyclerView = recyclerView;
    }

    public static OrderGridFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attached to parent only afterwards and only when attachToParent is true.
        View root = inflater.inflate(R.layout.order_grid_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both lookups are unchecked, so a missing id leaves a null field; the root cast requires
        // a ConstraintLayout.
        return new OrderGridFragmentBinding((ConstraintLayout) root, root.findViewById(R.id.emptyResult), root.findViewById(R.id.recyclerView));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
