/*
 * Holds the views of one task card: a MaterialCardView root with a close Button, two ImageViews,
 * two ConstraintLayouts, a RecyclerView of task items and ten TextViews for task number,
 * description, customer, room, other delivery, cover charge, due date, current and total course
 * and waiting time. It offers no inflate or bind, so views come only through the constructor;
 * getRoot returns the card.
 */
package com.torvifen.km.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class ItemTaskBinding implements ViewBinding {
    public final MaterialCardView rootView;
    public final Button closeTask;
    public final TextView coverChargeDescription;
    public final TextView currentCourse;
    public final TextView customerDescription;
    public final TextView description;
    public final TextView dueDate;
    public final ImageView icon;
    public final ImageView imgNotify;
    public final ConstraintLayout layContainer;
    public final ConstraintLayout layTop;
    public final RecyclerView lstTaskItem;
    public final TextView otherDeliveryDescription;
    public final TextView roomDescription;
    public final TextView taskNumber;
    public final TextView totalCourse;
    public final TextView waitingTime;

    /**
     * Takes seventeen views, rootView first and the rest in alphabetical field order, and stores
     * them unchecked; with ten TextView parameters side by side, swapping two still compiles and
     * binds text to the wrong view.
     */
    public ItemTaskBinding(MaterialCardView rootView, Button closeTask, TextView coverChargeDescription, TextView currentCourse,
                           TextView customerDescription, TextView description, TextView dueDate, ImageView icon, ImageView imgNotify,
                           ConstraintLayout layContainer, ConstraintLayout layTop,
                           RecyclerView lstTaskItem, TextView otherDeliveryDescription, TextView roomDescription, TextView taskNumber,
                           TextView totalCourse, TextView waitingTime) {
        this.rootView = rootView;
        this.closeTask = closeTask;
        this.coverChargeDescription = coverChargeDescription;
        this.currentCourse = currentCourse;
        this.customerDescription = customerDescription;
        this.description = description;
        this.dueDate = dueDate;
        this.icon = icon;
        this.imgNotify = imgNotify;
        this.layContainer = layContainer;
        this.layTop = layTop;
        this.lstTaskItem = lstTaskItem;
        this.otherDeliveryDescription = otherDeliveryDescription;
        this.roomDescription = roomDescription;
        this.taskNumber = taskNumber;
        this.totalCourse = totalCourse;
        this.waitingTime = waitingTime;
    }

    /**
     * Satisfies ViewBinding.getRoot by returning the card, the same as the other bindings even
     * without the annotation.
     */
    public final View getRoot() {
        return this.rootView;
    }
}
