/*
 * Wraps the order detail item layout, whose only stored child is a nested generic item row.
 */
package com.torvifen.km.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import torvifen.kitchenmonitor.R;

public final class ItemOrderDetailItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ItemGenericBinding genericItem;

    public ItemOrderDetailItemBinding(ConstraintLayout rootView, ItemGenericBinding genericItem) {
        this.rootView = rootView;
        this.genericItem = genericItem;
    }

    public static ItemOrderDetailItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_order_detail_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The nested row goes through ItemGenericBinding.bind, so inflating this layout throws
        // NullPointerException naming the first absent child when the genericItem view lacks any
        // of its required views.
        return new ItemOrderDetailItemBinding((ConstraintLayout) root, ItemGenericBinding.bind(root.findViewById(R.id.genericItem)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
