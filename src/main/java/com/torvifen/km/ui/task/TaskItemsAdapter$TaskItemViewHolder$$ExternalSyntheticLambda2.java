/*
 * Serves as the OK-button listener of the delivery quantity dialog. When pressed it reads the
 * current value of the InputQuantity field and passes it, with the captured item and settings, to
 * the holder's onItemClick, then closes the dialog.
 */
package com.torvifen.km.ui.task;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import com.torvifen.km.model.Settings;

public final class TaskItemsAdapter$TaskItemViewHolder$$ExternalSyntheticLambda2 implements DialogInterface.OnClickListener {
    public final /* synthetic */ InputQuantity f$0;
    public final /* synthetic */ TasksAdapter$TaskViewHolder f$1;
    public final /* synthetic */ TaskItemModel f$2;
    public final /* synthetic */ Settings f$3;

    public /* synthetic */ TaskItemsAdapter$TaskItemViewHolder$$ExternalSyntheticLambda2(InputQuantity inputQuantity, TasksAdapter$TaskViewHolder taskItemViewHolder, TaskItemModel taskItemModel, Settings settings) {
        this.f$0 = inputQuantity;
        this.f$1 = taskItemViewHolder;
        this.f$2 = taskItemModel;
        this.f$3 = settings;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        InputQuantity inputQuantity = this.f$0;
        Intrinsics.checkNotNullParameter(inputQuantity, "$input");
        TasksAdapter$TaskViewHolder taskViewHolder = this.f$1;
        Intrinsics.checkNotNullParameter(taskViewHolder, "this$0");
        TaskItemModel taskItemModel = this.f$2;
        Intrinsics.checkNotNullParameter(taskItemModel, "$item");
        Settings settings = this.f$3;
        Intrinsics.checkNotNullParameter(settings, "$settings");
        // The value is read at click time, so it reflects the user's last edit of the field.
        taskViewHolder.onItemClick(taskItemModel, settings, inputQuantity.getValue());
        // The dialog is dismissed only after onItemClick has returned.
        dialogInterface.dismiss();
    }
}
