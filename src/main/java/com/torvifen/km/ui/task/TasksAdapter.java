/*
 * Adapts a list of TaskModel values into task cards for a RecyclerView. The constructor keeps a
 * settings supplier and loads one fade-in animation that every card shares. Each card holder is
 * built with this adapter and that supplier, and reads both while binding. Diffing treats two
 * models as the same row when their idTask matches, and as unchanged only when the whole models
 * are equal. Clicks inside cards reach the onEvent callback handed to the base class.
 */
package com.torvifen.km.ui.task;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.torvifen.km.model.OrderItemDiff;
import com.torvifen.km.model.Settings;
import com.torvifen.km.ui.BaseAdapter;
import com.torvifen.km.ui.BaseItemViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import torvifen.kitchenmonitor.R;

public final class TasksAdapter extends BaseAdapter {
    /**
     * Invoked on every bind rather than read once, so a card shows the settings current at bind
     * time.
     */
    public final Function0 getSettings;
    /**
     * One Animation instance, loaded once in the constructor, that the notification icon of every
     * card starts.
     */
    public final Animation myFadeInAnimation;

    public TasksAdapter(Context context, Function0<Settings> getSettings, Function1<Event, Unit> onEvent) {
        super(onEvent);
        this.getSettings = getSettings;
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.tween);
        Intrinsics.checkNotNullExpressionValue(animation, "loadAnimation(...)");
        myFadeInAnimation = animation;
    }

    @Override
    public final void applyItemChange(RecyclerView.ViewHolder holder, Object oldObject, Object newObject) {
        TaskModel oldItem = (TaskModel) oldObject;
        TaskModel newItem = (TaskModel) newObject;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
    }

    @Override
    public final boolean areContentsTheSame(Object oldObject, Object newObject) {
        TaskModel oldItem = (TaskModel) oldObject;
        TaskModel newItem = (TaskModel) newObject;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override
    public final boolean areItemsTheSame(Object oldObject, Object newObject) {
        TaskModel oldItem = (TaskModel) oldObject;
        TaskModel newItem = (TaskModel) newObject;
        Intrinsics.checkNotNullParameter(oldItem, "oldItem");
        Intrinsics.checkNotNullParameter(newItem, "newItem");
        // Example: two models with the same idTask but a different waitingTime count as one row
        // whose contents changed, so that row is rebound instead of replaced.
        return Intrinsics.areEqual(oldItem.idTask, newItem.idTask);
    }

    @Override
    public final BaseItemViewHolder getItemViewHolder(RecyclerView parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // viewType is ignored, so every row of this adapter is a task card holder.
        return new TasksAdapter$TaskViewHolder(this, parent, getSettings);
    }

    /*
     * Common base type for every event the task views send to onEvent.
     */
    public abstract static class Event {
        /*
         * Immutable event carrying the order item diffs gathered from all items of one task, sent when the
         * whole order is closed from its card. Equality, hash code and text form depend only on that list.
         */
        /**
         * Event that delivers all the order item diffs of a task.
         */
        public static final class DeliverOrder extends Event {
            /**
             * Stored as passed, without a copy, so later changes to the caller's list show through the
             * event.
             */
            public final List<OrderItemDiff> oiDiffList;

            public DeliverOrder(ArrayList oiDiffList) {
                this.oiDiffList = oiDiffList;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof DeliverOrder)) {
                    return false;
                }
                DeliverOrder that = (DeliverOrder) other;
                if (!Intrinsics.areEqual(oiDiffList, that.oiDiffList)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return oiDiffList.hashCode();
            }

            @Override
            public final String toString() {
                return "DeliverOrder(oiDiffList=" + oiDiffList + ")";
            }
        }

        /*
         * Immutable event asking to deliver one task item: the quantity to deliver, plus the order item
         * diffs that make up that item. Two events are equal only when both the quantity and the list
         * match. Both values are checked for null on construction.
         */
        /**
         * On event delivers the selected order item with the received quantity.
         */
        public static final class DeliverOrderItem extends Event {
            /**
             * Either the quantity given at click time or, when none was given, the item's full quantity
             * (see onItemClick).
             */
            public final BigDecimal quantity;
            public final List oiDiffList;

            public DeliverOrderItem(BigDecimal quantity, List oiDiffList) {
                super();
                Intrinsics.checkNotNullParameter(quantity, "quantity");
                Intrinsics.checkNotNullParameter(oiDiffList, "oiDiffList");
                this.quantity = quantity;
                this.oiDiffList = oiDiffList;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof DeliverOrderItem)) {
                    return false;
                }
                DeliverOrderItem item = (DeliverOrderItem) other;
                if (!Intrinsics.areEqual(this.quantity, item.quantity)) {
                    return false;
                }
                if (!Intrinsics.areEqual(oiDiffList, item.oiDiffList)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                // Standard 31-based combination: for example, a quantity hash of 2 and a list hash of 5
                // give 2 * 31 + 5 = 67.
                int result = quantity.hashCode() * 31;
                return oiDiffList.hashCode() + result;
            }

            @Override
            public final String toString() {
                return "DeliverOrderItem(quantity=" + quantity + ", oiDiffList=" + oiDiffList + ")";
            }
        }

        /*
         * Immutable event raised when a task card is tapped; it identifies the task by the ID of its
         * order, which must not be null. Equality, hash code and text form depend only on that ID.
         */
        /**
         * On event select the task.
         */
        public static final class TaskSelected extends Event {
            /**
             * Taken from item.order.getId() by the card's click listener when action is 0.
             */
            public final String idOrder;

            public TaskSelected(String idOrder) {
                super();
                Intrinsics.checkNotNullParameter(idOrder, "idOrder");
                this.idOrder = idOrder;
            }

            @Override
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof TaskSelected)) {
                    return false;
                }
                TaskSelected selected = (TaskSelected) other;
                if (!Intrinsics.areEqual(idOrder, selected.idOrder)) {
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                return idOrder.hashCode();
            }

            @Override
            public final String toString() {
                return "TaskSelected(idOrder=" + idOrder + ")";
            }
        }
    }
}
