/*
 * Holds the views of one order card: a MaterialCardView root, a second MaterialCardView stored as
 * itemOrderContainer, and six TextViews for name, description, cover charge, current and max
 * course and waiting time. There is no inflate or bind method, so whoever builds it must pass
 * already-found views in the constructor's alphabetical order; getRoot returns rootView.
 */
package com.torvifen.km.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class ItemOrderBinding implements ViewBinding {
    public final MaterialCardView rootView;
    public final TextView coverCharge;
    public final TextView currentCourse;
    public final TextView description;
    public final MaterialCardView itemOrderContainer;
    public final TextView maxCourse;
    public final TextView orderName;
    public final TextView waitingTime;

    public ItemOrderBinding(MaterialCardView rootView, TextView coverCharge, TextView currentCourse, TextView description, MaterialCardView itemOrderContainer, TextView maxCourse, TextView orderName, TextView waitingTime) {
        this.rootView = rootView;
        this.coverCharge = coverCharge;
        this.currentCourse = currentCourse;
        this.description = description;
        this.itemOrderContainer = itemOrderContainer;
        this.maxCourse = maxCourse;
        this.orderName = orderName;
        this.waitingTime = waitingTime;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
