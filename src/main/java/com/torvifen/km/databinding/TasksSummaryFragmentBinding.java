package com.torvifen.km.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Summary screen with two RecyclerViews, currentOrderItems and nextOrderItems. Because both have
 * the same type, the constructor argument order matters.
 */
public final class TasksSummaryFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView currentOrderItems;
    public final RecyclerView nextOrderItems;

    public TasksSummaryFragmentBinding(LinearLayout rootView, RecyclerView currentOrderItems, RecyclerView nextOrderItems) {
        this.rootView = rootView;
        this.currentOrderItems = currentOrderItems;
        this.nextOrderItems = nextOrderItems;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
