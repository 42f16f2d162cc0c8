/*
 * Click listener for task cards, with one class serving two actions chosen by an int. Action 0
 * turns a tap on the card into a TaskSelected event carrying the order ID. Any other value gathers
 * the order item diffs of every task item and sends them as one DeliverOrder event. Both paths
 * hand the event to the adapter's onEvent callback. The model is captured when the card is bound,
 * so a recycled card needs new listeners on each bind.
 */
package com.torvifen.km.ui.task;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.torvifen.km.ui.BaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;

public final class TasksAdapter$TaskViewHolder$$ExternalSyntheticLambda0 implements View.OnClickListener {
    // 0: select the task, otherwise: deliver the whole order
    public final int action;
    public final TasksAdapter adapter;
    public final TaskModel item;

    public TasksAdapter$TaskViewHolder$$ExternalSyntheticLambda0(TasksAdapter adapter, TaskModel item, int action) {
        this.action = action;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        TaskModel item = this.item;
        BaseAdapter adapter = this.adapter;
        switch (action) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    Intrinsics.checkNotNullParameter(item, "$item");
                    TasksAdapter.Event.TaskSelected selected = new TasksAdapter.Event.TaskSelected(item.order.getId());
                    adapter.onEvent.invoke(selected);
                    return;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter(adapter, "this$0");
                    Intrinsics.checkNotNullParameter(item, "$item");
                    // A new list is created on every click and passed, together with each task
                    // item's oiDiffList, to CollectionsKt.addAll. That new list
                    // is what the event carries, so repeated clicks never share one list.
                    ArrayList oiDiffList = new ArrayList<>();
                    Iterator iterator = item.taskItemModels.iterator();
                    while (iterator.hasNext()) {
                        CollectionsKt.addAll(oiDiffList, ((TaskItemModel) iterator.next()).oiDiffList);
                    }
                    TasksAdapter.Event.DeliverOrder order = new TasksAdapter.Event.DeliverOrder(oiDiffList);
                    adapter.onEvent.invoke(order);
                    return;
                }
        }
    }
}
