/*
 * Wraps the order detail header layout, exposing a description TextView, an inner ConstraintLayout
 * and a next Button.
 */
package com.torvifen.km.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import torvifen.kitchenmonitor.R;

public final class ItemOrderDetailHeaderBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView description;
    public final ConstraintLayout layContainer;
    public final Button next;

    public ItemOrderDetailHeaderBinding(ConstraintLayout rootView, TextView description, ConstraintLayout layContainer, Button next) {
        this.rootView = rootView;
        this.description = description;
        this.layContainer = layContainer;
        this.next = next;
    }

    public static ItemOrderDetailHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; the root is added to parent afterwards only when
        // attachToParent is true, so parent must be non-null in that case, and the returned
        // binding always points at the inflated view.
        View root = inflater.inflate(R.layout.item_order_detail_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups are unchecked, so an id absent from the layout leaves its field null instead of
        // throwing.
        return new ItemOrderDetailHeaderBinding((ConstraintLayout) root, root.findViewById(R.id.description), root.findViewById(R.id.layContainer), root.findViewById(R.id.next));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
