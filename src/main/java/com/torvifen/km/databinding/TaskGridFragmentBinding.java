/*
 * Inflates the task grid layout, exposing a RecyclerView and an emptyResult TextView under a
 * ConstraintLayout root; apart from inflating task_grid_fragment it matches
 * OrderGridFragmentBinding field for field.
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

public final class TaskGridFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView emptyResult;
    public final RecyclerView recyclerView;

    public TaskGridFragmentBinding(ConstraintLayout rootView, TextView emptyResult, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyResult = emptyResult;
        this.recyclerView = recyclerView;
    }

    public static TaskGridFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; the root joins parent afterwards only when attachToParent is
        // true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.task_grid_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both lookups are unchecked, so an id missing from task_grid_fragment leaves a null
        // field; the root must be a ConstraintLayout or the cast throws.
        return new TaskGridFragmentBinding((ConstraintLayout) root, root.findViewById(R.id.emptyResult), root.findViewById(R.id.recyclerView));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
