/*
 * Builds the holder for the placeholder row by inflating item_empty without attaching it to the
 * RecyclerView. It then checks that the no-results text view exists and throws a
 * NullPointerException naming the missing id if it does not.
 */
package com.torvifen.km.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import torvifen.kitchenmonitor.R;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {

    private static ConstraintLayout createLayout(RecyclerView parent) {

        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, null, false);
        if ((TextView) ViewBindings.findChildViewById(root, R.id.item_empty_text_no_results) == null) {
            String resourceName = root.getResources().getResourceName(R.id.item_empty_text_no_results);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast expects the inflated layout's root to be a ConstraintLayout.
        return (ConstraintLayout) root;
    }

    public EmptyViewHolder(RecyclerView parent) {
        super(createLayout(parent));
    }
}
