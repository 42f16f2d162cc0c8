package com.torvifen.km.ui.order;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.bugsnag.android.UserStore$loadPersistedUser$1;
import com.torvifen.km.model.Order;
import com.torvifen.km.ui.BaseAdapter;
import com.torvifen.km.ui.BaseItemViewHolder;

/**
 * Adapter for Order items. Rows are matched by order id, and their contents by whole-object
 * equality.
 */
public final class OrdersAdapter extends BaseAdapter {
  public OrdersAdapter(UserStore$loadPersistedUser$1 onEvent) {
    super(onEvent);
  }

  @Override
  public final void applyItemChange(RecyclerView.ViewHolder holder, Object oldValue, Object newValue) {
    Order oldItem = (Order) oldValue;
    Order newItem = (Order) newValue;
    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
    Intrinsics.checkNotNullParameter(newItem, "newItem");
  }

  @Override
  public final boolean areContentsTheSame(Object oldValue, Object newValue) {
    Order oldItem = (Order) oldValue;
    Order newItem = (Order) newValue;
    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
    Intrinsics.checkNotNullParameter(newItem, "newItem");
    // Contents compare the whole Order, so any changed field marks the row as changed.
    return Intrinsics.areEqual(oldItem, newItem);
  }

  @Override
  public final boolean areItemsTheSame(Object oldValue, Object newValue) {
    Order oldItem = (Order) oldValue;
    Order newItem = (Order) newValue;
    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
    Intrinsics.checkNotNullParameter(newItem, "newItem");
    // Identity is the id alone, so an order whose fields changed under the same id is treated as
    // the same row.
    return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
  }

  @Override
  public final BaseItemViewHolder getItemViewHolder(RecyclerView parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // Uses the order variant of the shared holder (kind 0).
    return (new OrdersAdapter$OrderViewHolder(this, parent));
  }
}
