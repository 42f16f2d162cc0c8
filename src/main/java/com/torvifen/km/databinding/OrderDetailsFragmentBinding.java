/*
 * Inflates the order details layout and exposes its controls: a close ImageView, a deleteOrder
 * Button, description, extra description and note TextViews, a filter FrameLayout with a
 * filterBadge ImageView, and the lstOrderItem RecyclerView, all under a LinearLayout root.
 */
package com.torvifen.km.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import torvifen.kitchenmonitor.R;

public final class OrderDetailsFragmentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView close;
    public final Button deleteOrder;
    public final TextView description;
    public final TextView extraDescription;
    public final FrameLayout filter;
    public final ImageView filterBadge;
    public final RecyclerView lstOrderItem;
    public final TextView note;

    public OrderDetailsFragmentBinding(LinearLayout rootView, ImageView close, Button deleteOrder, TextView description, TextView extraDescription, FrameLayout filter, ImageView filterBadge, RecyclerView lstOrderItem, TextView note) {
        this.rootView = rootView;
        this.close = close;
        this.deleteOrder = deleteOrder;
        this.description = description;
        this.extraDescription = extraDescription;
        this.filter = filter;
        this.filterBadge = filterBadge;
        this.lstOrderItem = lstOrderItem;
        this.note = note;
    }

    public static OrderDetailsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Same attach rule as the other inflate methods: never attached during inflation, added to
        // parent only when attachToParent is true.
        View root = inflater.inflate(R.layout.order_details_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The eight child lookups are unchecked and passed in constructor order, so a missing id
        // gives a null field and a view of the wrong class throws ClassCastException here.
        return new OrderDetailsFragmentBinding((LinearLayout) root, root.findViewById(R.id.close), root.findViewById(R.id.deleteOrder), root.findViewById(R.id.description), root.findViewById(R.id.extraDescription), root.findViewById(R.id.filter), root.findViewById(R.id.filterBadge), root.findViewById(R.id.lstOrderItem), root.findViewById(R.id.note));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
