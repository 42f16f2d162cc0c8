/*
 * Forwards a plain tap on a task item row to the task view holder. The holder, item model and
 * settings captured at construction are passed to onItemClick with a null quantity, while the
 * long-press dialog passes an entered amount instead.
 */
package com.torvifen.km.ui.task;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.torvifen.km.model.Settings;

public final class TaskItemsAdapter$TaskItemViewHolder$$ExternalSyntheticLambda0 implements View.OnClickListener {
    public final /* synthetic */ TasksAdapter$TaskViewHolder f$0;
    public final /* synthetic */ TaskItemModel f$1;
    public final /* synthetic */ Settings f$2;

    /**
     * Settings comes first in the argument list but is stored in f$2, so argument order and field
     * order differ.
     */
    public /* synthetic */ TaskItemsAdapter$TaskItemViewHolder$$ExternalSyntheticLambda0(Settings settings, TaskItemModel taskItemModel, TasksAdapter$TaskViewHolder taskItemViewHolder) {
        this.f$0 = taskItemViewHolder;
        this.f$1 = taskItemModel;
        this.f$2 = settings;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TasksAdapter$TaskViewHolder taskViewHolder = this.f$0;
        // A null captured value throws NullPointerException here, before onItemClick runs.
        Intrinsics.checkNotNullParameter(taskViewHolder, "this$0");
        TaskItemModel taskItemModel = this.f$1;
        Intrinsics.checkNotNullParameter(taskItemModel, "$item");
        Settings settings = this.f$2;
        Intrinsics.checkNotNullParameter(settings, "$settings");
        // The null quantity later stands for the item's whole quantity when the delivery event is
        // built.
        taskViewHolder.onItemClick(taskItemModel, settings, null);
    }
}
