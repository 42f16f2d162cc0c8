/*
 * Serves three kinds of list from one adapter, chosen by classId: task items (0), order details
 * (1), or aggregated order item diffs (any other value). Each diff callback and the view-holder
 * factory switches on classId and casts items to that mode's type, so the items must match the
 * mode or a ClassCastException is thrown. Rows count as the same item by order item id, or by
 * description for mode-1 headers. Contents count as the same by full equality. getSettings and
 * onEvent reach the view holders, and in mode 1 they also reach a new OrderDetailsItemAdapter.
 */
package com.torvifen.km.ui.task;

import androidx.recyclerview.widget.RecyclerView;

import arrow.core.Either;
import kotlin.jvm.internal.Intrinsics;

import com.torvifen.km.model.OrderItemDiffAggregated;
import com.torvifen.km.model.Settings;
import com.torvifen.km.ui.BaseAdapter;
import com.torvifen.km.ui.BaseItemViewHolder;
import com.torvifen.km.ui.order.OrdersAdapter$OrderViewHolder;
import com.torvifen.km.ui.orderdetails.OrderDetailsItemAdapter;
import com.torvifen.km.ui.orderdetails.OrderDetailsViewModel.OrderDetail;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TaskItemsAdapter extends BaseAdapter {
    // Selects the list this shared adapter serves: 0 task items, 1 order details, otherwise order item diffs.
    public int classId;
    /**
     * Supplier of the current Settings, passed unchanged to OrderDetailsItemAdapter in mode 1.
     */
    public final Function0 getSettings;

    public TaskItemsAdapter(Function0 getSettings, Function1 onEvent, int classId) {
        // The super call must come first, so onEvent reaches BaseAdapter before the null checks
        // below run.
        super(onEvent);
        this.classId = classId;
        Intrinsics.checkNotNullParameter(getSettings, "getSettings");
        Intrinsics.checkNotNullParameter(onEvent, "onEvent");
        this.getSettings = getSettings;
    }

    public TaskItemsAdapter(Function0<Settings> getSettings) {
        // Builds the order item diff mode (2), whose onEvent ignores every event and returns Unit.
        this(getSettings, event -> Unit.INSTANCE, 2);
    }

    @Override
    public void applyItemChange(RecyclerView.ViewHolder holder, Object oldItem, Object newItem) {
        switch (classId) {
            case 0: {
                TaskItemModel old2 = (TaskItemModel) oldItem;
                TaskItemModel new2 = (TaskItemModel) newItem;
                Intrinsics.checkNotNullParameter(old2, "oldItem");
                Intrinsics.checkNotNullParameter(new2, "newItem");
                return;
            }
            case 1: {
                OrderDetail oldDetail = (OrderDetail) oldItem;
                OrderDetail newDetail = (OrderDetail) newItem;
                Intrinsics.checkNotNullParameter(oldDetail, "oldItem");
                Intrinsics.checkNotNullParameter(newDetail, "newItem");
                return;
            }
            default: {
                OrderItemDiffAggregated old = (OrderItemDiffAggregated) oldItem;
                OrderItemDiffAggregated new1 = (OrderItemDiffAggregated) newItem;
                Intrinsics.checkNotNullParameter(old, "oldItem");
                Intrinsics.checkNotNullParameter(new1, "newItem");
                return;
            }
        }
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (classId) {
            case 0: {
                TaskItemModel old2 = (TaskItemModel) oldItem;
                TaskItemModel new2 = (TaskItemModel) newItem;
                Intrinsics.checkNotNullParameter(old2, "oldItem");
                Intrinsics.checkNotNullParameter(new2, "newItem");
                return Intrinsics.areEqual(old2, new2);
            }
            case 1: {
                OrderDetail oldDetail = (OrderDetail) oldItem;
                OrderDetail newDetail = (OrderDetail) newItem;
                Intrinsics.checkNotNullParameter(oldDetail, "oldItem");
                Intrinsics.checkNotNullParameter(newDetail, "newItem");
                return Intrinsics.areEqual(oldDetail, newDetail);
            }
            default: {
                OrderItemDiffAggregated old = (OrderItemDiffAggregated) oldItem;
                OrderItemDiffAggregated new1 = (OrderItemDiffAggregated) newItem;
                Intrinsics.checkNotNullParameter(old, "oldItem");
                Intrinsics.checkNotNullParameter(new1, "newItem");
                return Intrinsics.areEqual(old, new1);
            }
        }
    }

    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (classId) {
            case 0: {
                TaskItemModel old2 = (TaskItemModel) oldItem;
                TaskItemModel new2 = (TaskItemModel) newItem;
                Intrinsics.checkNotNullParameter(old2, "oldItem");
                Intrinsics.checkNotNullParameter(new2, "newItem");
                // Intrinsics.areEqual is null-safe, so two items whose idOrderItem are both null
                // count as the same row.
                return Intrinsics.areEqual(old2.idOrderItem, new2.idOrderItem);
            }
            case 1: {
                OrderDetail oldDetail = (OrderDetail) oldItem;
                OrderDetail newDetail = (OrderDetail) newItem;
                Intrinsics.checkNotNullParameter(oldDetail, "oldItem");
                Intrinsics.checkNotNullParameter(newDetail, "newItem");
                boolean areEqual = false;
                if (oldDetail instanceof OrderDetail.Item && newDetail instanceof OrderDetail.Item) {
                    areEqual = Intrinsics.areEqual(((OrderDetail.Item) oldDetail).getOrderItem().getId(), ((OrderDetail.Item) newDetail).getOrderItem().getId());
                } else if (oldDetail instanceof OrderDetail.Header && newDetail instanceof OrderDetail.Header) {
                    OrderDetail.Header oldHeader = (OrderDetail.Header) oldDetail;
                    OrderDetail.Header newHeader = (OrderDetail.Header) newDetail;
                    areEqual = Intrinsics.areEqual(oldHeader.getDescription(), newHeader.getDescription());
                }
                return areEqual;
            }
            default: {
                OrderItemDiffAggregated old = (OrderItemDiffAggregated) oldItem;
                OrderItemDiffAggregated new1 = (OrderItemDiffAggregated) newItem;
                Intrinsics.checkNotNullParameter(old, "oldItem");
                Intrinsics.checkNotNullParameter(new1, "newItem");
                return Intrinsics.areEqual(old.getIdOrderItem(), new1.getIdOrderItem());
            }
        }
    }

    @Override
    public BaseItemViewHolder getItemViewHolder(RecyclerView parent, int typeView) {
        switch (classId) {
            case 0:
                Intrinsics.checkNotNullParameter(parent, "parent");
                return new TasksAdapter$TaskViewHolder(this, parent);
            case 1:
                Intrinsics.checkNotNullParameter(parent, "parent");
                // Only view type 1 (header) is passed on as it is, so view types 2 and 0 both
                // reach the delegate as 0.
                if (typeView == 1) {
                    return new OrderDetailsItemAdapter(getSettings, onEvent).getItemViewHolder(parent, 1);
                }
                return new OrderDetailsItemAdapter(getSettings, onEvent).getItemViewHolder(parent, 0);
            default:
                Intrinsics.checkNotNullParameter(parent, "parent");
                return new OrdersAdapter$OrderViewHolder(this, parent);
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (classId) {
            case 1: {
                // 1: header row, 2: item row, 0: empty placeholder
                Either aux = (Either) this.items.get(position);
                if (aux instanceof Either.Right) {
                    return ((OrderDetail) ((Either.Right) aux).getB()) instanceof OrderDetail.Header ? 1 : 2;
                }
                // Either has only Left and Right, so this branch throws instead of returning a
                // view type.
                if (!(aux instanceof Either.Left)) {
                    throw new KotlinNothingValueException();
                }
                // The cast only enforces that a Left holds BaseAdapter.Empty. Any other Left value
                // throws ClassCastException.
                BaseAdapter.Empty empty = (BaseAdapter.Empty) ((Either.Left) aux).getA();
                return 0;
            }
            default:
                return super.getItemViewType(position);
        }
    }
}
