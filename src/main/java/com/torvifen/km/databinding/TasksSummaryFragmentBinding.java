/*
 * Inflates the tasks summary layout, exposing two RecyclerViews, currentOrderItems and
 * nextOrderItems, under a LinearLayout root.
 */
package com.torvifen.km.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import torvifen.kitchenmonitor.R;

public final class TasksSummaryFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView currentOrderItems;
    public final RecyclerView nextOrderItems;

    public TasksSummaryFragmentBinding(LinearLayout rootView, RecyclerView currentOrderItems, RecyclerView nextOrderItems) {
        this.rootView = rootView;
        this.currentOrderItems = currentOrderItems;
        this.nextOrderItems = nextOrderItems;
    }

    public static TasksSummaryFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; added to parent afterwards only when attachToParent is true,
        // so parent must be non-null then.
        View root = inflater.inflate(R.layout.tasks_summary_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both lists are looked up unchecked and passed in constructor order; since both are
        // RecyclerViews, swapping the two lookups would compile and put each list in the other's
        // field.
        return new TasksSummaryFragmentBinding((LinearLayout) root, root.findViewById(R.id.currentOrderItems), root.findViewById(R.id.nextOrderItems));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
