package com.torvifen.km.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Order details screen binding: header texts, close and delete controls, a filter container with
 * its badge image, and the lstOrderItem RecyclerView.
 */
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

    /**
     * description, extraDescription and note are all TextView, so their argument order has to be
     * kept matched by hand.
     */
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

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
