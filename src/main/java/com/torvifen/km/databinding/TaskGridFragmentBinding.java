package com.torvifen.km.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Task grid screen: a RecyclerView and an emptyResult TextView, matching OrderGridFragmentBinding
 * field for field.
 */
public final class TaskGridFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView emptyResult;
    public final RecyclerView recyclerView;

    public TaskGridFragmentBinding(ConstraintLayout rootView, TextView emptyResult, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyResult = emptyResult;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
