package com.torvifen.km.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Order grid screen: a RecyclerView plus an emptyResult TextView. It has the same shape as
 * TaskGridFragmentBinding but is a separate type.
 */
public final class OrderGridFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView emptyResult;
    public final RecyclerView recyclerView;

    public OrderGridFragmentBinding(ConstraintLayout rootView, TextView emptyResult, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyResult = emptyResult;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
