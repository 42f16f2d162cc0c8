/*
 * Binds the shared item row layout by finding eleven required child views under a ConstraintLayout
 * root and failing fast when any is absent. bind walks the ids in a fixed order, tracking the id
 * being sought so the error names the first missing view. The order detail item, task item and
 * task summary bindings in this package each hold an ItemGenericBinding for their genericItem
 * child.
 */
package com.torvifen.km.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import torvifen.kitchenmonitor.R;

public final class ItemGenericBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View category;
    public final LinearLayout components;
    public final TextView description;
    public final TextView menu;
    public final TextView multiplier;
    public final TextView note;
    public final TextView option;
    public final ProgressBar progressBar;
    public final TextView quantity;
    public final TextView weight;

    public ItemGenericBinding(ConstraintLayout rootView, View category, LinearLayout components, TextView description, TextView menu, TextView multiplier, TextView note, TextView option, ProgressBar progressBar, TextView quantity, TextView weight) {
        this.rootView = rootView;
        this.category = category;
        this.components = components;
        this.description = description;
        this.menu = menu;
        this.multiplier = multiplier;
        this.note = note;
        this.option = option;
        this.progressBar = progressBar;
        this.quantity = quantity;
        this.weight = weight;
    }

    /**
     * Unlike the inflate methods in this package, whose lookups may come back null, this method
     * checks every child and throws instead of returning a binding with null fields.
     */
    public static ItemGenericBinding bind(View root) {
        // i is set to each id just before its lookup, so whichever lookup fails leaves i holding
        // that id for the message below.
        int i = R.id.category;
        View categoryView = ViewBindings.findChildViewById(root, R.id.category);
        if (categoryView != null) {
            i = R.id.components;
            LinearLayout componentsView = ViewBindings.findChildViewById(root, R.id.components);
            if (componentsView != null) {
                i = R.id.description;
                TextView descriptionView = ViewBindings.findChildViewById(root, R.id.description);
                // divider is required but kept in no field; the assignment inside the condition
                // runs only when description was found, because && short-circuits, so a missing
                // description still leaves i at R.id.description.
                if (descriptionView != null && ViewBindings.findChildViewById(root, (i = R.id.divider)) != null) {
                    i = R.id.menu;
                    TextView menuView = ViewBindings.findChildViewById(root, R.id.menu);
                    if (menuView != null) {
                        i = R.id.multiplier;
                        TextView multiplierView = ViewBindings.findChildViewById(root, R.id.multiplier);
                        if (multiplierView != null) {
                            i = R.id.note;
                            TextView noteView = ViewBindings.findChildViewById(root, R.id.note);
                            if (noteView != null) {
                                i = R.id.option;
                                TextView optionView = ViewBindings.findChildViewById(root, R.id.option);
                                if (optionView != null) {
                                    i = R.id.progressBar;
                                    ProgressBar progressBar = ViewBindings.findChildViewById(root, R.id.progressBar);
                                    if (progressBar != null) {
                                        i = R.id.quantity;
                                        TextView quantityView = ViewBindings.findChildViewById(root, R.id.quantity);
                                        if (quantityView != null) {
                                            i = R.id.weight;
                                            TextView weightView = ViewBindings.findChildViewById(root, R.id.weight);
                                            if (weightView != null) {
                                                // root itself is cast to ConstraintLayout, so a root
                                                // of another view class throws ClassCastException
                                                // here even when every child exists.
                                                return new ItemGenericBinding((ConstraintLayout) root, categoryView, componentsView, descriptionView, menuView, multiplierView, noteView, optionView, progressBar, quantityView, weightView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; for example, if note is absent, i equals R.id.note
        // and the exception reads "Missing required view with ID: " followed by its full resource
        // name in package:type/entry form.
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
