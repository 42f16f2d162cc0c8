/*
 * Ties a task item row's progress bar to an animation. The bar shows on start and hides on end or
 * cancel. Only a normal end sends a DeliverOrderItem event through the adapter's onEvent callback,
 * carrying the item's diff list and a quantity. Repeats do nothing.
 */
package com.torvifen.km.ui.task;

import android.animation.Animator;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.torvifen.km.databinding.ItemTaskItemBinding;

import java.math.BigDecimal;
import java.util.List;

public final class TaskItemsAdapter$TaskItemViewHolder$onItemClick$lambda$10$$inlined$addListener$default$1 implements Animator.AnimatorListener {
    public final /* synthetic */ TaskItemModel $item$inlined;
    public final /* synthetic */ BigDecimal $quantity$inlined;
    public final /* synthetic */ TasksAdapter$TaskViewHolder this$0;

    public TaskItemsAdapter$TaskItemViewHolder$onItemClick$lambda$10$$inlined$addListener$default$1(TasksAdapter$TaskViewHolder taskItemViewHolder, TaskItemModel taskItemModel, BigDecimal bigDecimal) {
        this.this$0 = taskItemViewHolder;
        this.$item$inlined = taskItemModel;
        this.$quantity$inlined = bigDecimal;
    }

    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
    }

    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
        TasksAdapter$TaskViewHolder taskViewHolder = this.this$0;
        ((ItemTaskItemBinding) taskViewHolder.binding).genericItem.progressBar.setVisibility(View.GONE);
        TaskItemModel taskItemModel = this.$item$inlined;
        List list = taskItemModel.oiDiffList;
        BigDecimal bigDecimal = this.$quantity$inlined;
        // A null quantity comes from a plain tap. Example: with no entered amount and an item
        // quantity of 4, the event carries 4; with an entered 2 it carries 2.
        if (bigDecimal == null) {
            bigDecimal = taskItemModel.quantity;
        }
        // The event goes to the adapter's onEvent callback, which decides how the delivery is
        // handled.
        taskViewHolder.taskItemAdapter.onEvent.invoke(new TasksAdapter.Event.DeliverOrderItem(bigDecimal, list));
    }

    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
        // Removing all listeners also detaches this one, so a later end callback from this
        // animator does not reach it and sends no delivery event.
        animator.removeAllListeners();
        ((ItemTaskItemBinding) this.this$0.binding).genericItem.progressBar.setVisibility(View.GONE);
    }

    public void onAnimationStart(Animator animator) {
        Intrinsics.checkParameterIsNotNull(animator, "animator");
        ((ItemTaskItemBinding) this.this$0.binding).genericItem.progressBar.setVisibility(View.VISIBLE);
    }
}
