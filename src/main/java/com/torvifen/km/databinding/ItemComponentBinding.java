/*
 * Holds the inflated item_component layout together with its five TextViews, found once at
 * inflation so callers set text without further searches; getRoot returns the LinearLayout for the
 * caller to place.
 */
package com.torvifen.km.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import torvifen.kitchenmonitor.R;

/**
 * Binding for one component line of an item: quantity, multiplier, description, option and weight.
 */
public final class ItemComponentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView quantity;
    public final TextView multiplier;
    public final TextView description;
    public final TextView option;
    public final TextView weight;

    public ItemComponentBinding(LinearLayout rootView, TextView quantity, TextView multiplier, TextView description, TextView option, TextView weight) {
        this.rootView = rootView;
        this.quantity = quantity;
        this.multiplier = multiplier;
        this.description = description;
        this.option = option;
        this.weight = weight;
    }

    public static ItemComponentBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must add the returned root to a
        // container itself.
        View root = inflater.inflate(R.layout.item_component, null, false);
        // The root is cast to LinearLayout and each child is found by id; a missing id leaves its
        // field null.
        return new ItemComponentBinding((LinearLayout) root, root.findViewById(R.id.quantity), root.findViewById(R.id.multiplier), root.findViewById(R.id.description), root.findViewById(R.id.option), root.findViewById(R.id.weight));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
