/*
 * Handles a long press on a task item row, but acts only when the item's status is NEW. In that
 * case it opens a Material dialog that asks how many units to deliver, using an InputQuantity
 * field that starts at 1 and takes the item's quantity as its maximum. OK hands the field, holder,
 * item and settings to the positive-button listener, which calls onItemClick with the entered
 * amount, and Cancel only dismisses the dialog.
 */
package com.torvifen.km.ui.task;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.torvifen.km.model.OrderItemDiffStatus;
import com.torvifen.km.model.Settings;

import java.math.BigDecimal;

import torvifen.kitchenmonitor.R;

public final class TaskItemsAdapter$TaskItemViewHolder$$ExternalSyntheticLambda1 implements View.OnLongClickListener {
    public final /* synthetic */ TaskItemModel f$0;
    public final /* synthetic */ TasksAdapter$TaskViewHolder f$1;
    public final /* synthetic */ Settings f$2;

    public /* synthetic */ TaskItemsAdapter$TaskItemViewHolder$$ExternalSyntheticLambda1(Settings settings, TaskItemModel taskItemModel, TasksAdapter$TaskViewHolder taskItemViewHolder) {
        this.f$0 = taskItemModel;
        this.f$1 = taskItemViewHolder;
        this.f$2 = settings;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        TaskItemModel taskItemModel = this.f$0;
        Intrinsics.checkNotNullParameter(taskItemModel, "$item");
        TasksAdapter$TaskViewHolder taskViewHolder = this.f$1;
        Intrinsics.checkNotNullParameter(taskViewHolder, "this$0");
        Settings settings = this.f$2;
        Intrinsics.checkNotNullParameter(settings, "$settings");
        // For any other status no dialog opens, but the method still returns true below.
        if (taskItemModel.status == OrderItemDiffStatus.NEW) {
            View view2 = taskViewHolder.parentGroup;
            Context context = view2.getContext();
            // Both contexts come from the same parentGroup view; the checked one builds the input
            // field and the other builds the dialog.
            Context context2 = view2.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            InputQuantity inputQuantity = new InputQuantity(context2);
            BigDecimal bigDecimal = BigDecimal.ONE;
            Intrinsics.checkNotNullExpressionValue(bigDecimal, "ONE");
            inputQuantity.setValue(bigDecimal);
            // Example: for an item with quantity 3 the field opens at 1, with 3 given as its upper
            // bound.
            inputQuantity.setMaxValue(taskItemModel.quantity);
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            builder.setTitle(context.getString(R.string.delivery_info));
            // The message, the custom input view and both buttons go through the
            // builder API.
            builder.setMessage(context.getString(R.string.delivery_quantity_info, taskItemModel.orderItem.getDescription()));
            builder.setView(inputQuantity);
            builder.setPositiveButton(context.getString(R.string.common_ok),
                    new TaskItemsAdapter$TaskItemViewHolder$$ExternalSyntheticLambda2(inputQuantity, taskViewHolder, taskItemModel, settings));
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
            builder.show();
        }
        // Returning true marks the long press as consumed in every case, including when no dialog
        // was shown.
        return true;
    }
}
