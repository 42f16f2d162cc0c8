/*
 * Drives the order list by supplying the item comparisons and creating order-kind view holders. It
 * passes its event callback up to `BaseAdapter`. Taps on rows arrive as `OrderSelected` events
 * that carry the order id.
 */
package com.torvifen.km.ui.order;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.torvifen.km.model.Order;
import com.torvifen.km.ui.BaseAdapter;
import com.torvifen.km.ui.BaseItemViewHolder;

public final class OrdersAdapter extends BaseAdapter {
  public OrdersAdapter(Function1<Event, Unit> onEvent) {
    super(onEvent);
  }

  @Override
  public final void applyItemChange(RecyclerView.ViewHolder holder, Object oldValue, Object newValue) {
    // A value that is not an `Order` fails the cast with a `ClassCastException` before the null
    // checks run.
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
    // Compares with `Order.equals`, so any changed field makes the contents differ.
    return Intrinsics.areEqual(oldItem, newItem);
  }

  @Override
  public final boolean areItemsTheSame(Object oldValue, Object newValue) {
    Order oldItem = (Order) oldValue;
    Order newItem = (Order) newValue;
    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
    Intrinsics.checkNotNullParameter(newItem, "newItem");
    // Identity uses only the id; two orders with id "7" but a different current course count as
    // the same item with changed contents.
    return Intrinsics.areEqual(oldItem.getId(), newItem.getId());
  }

  @Override
  public final BaseItemViewHolder getItemViewHolder(RecyclerView parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // `viewType` is ignored, and every holder created here is of the order kind.
    return (new OrdersAdapter$OrderViewHolder(this, parent));
  }

  public abstract static class Event {
    /**
     * `equals` and `hashCode` both depend only on `idOrder`, so two events for the same order are
     * equal.
     */
    public static final class OrderSelected extends Event {
      public final String idOrder;

      public OrderSelected(String idOrder) {
        // A null id is rejected with a `NullPointerException`, which keeps `hashCode` from
        // dereferencing null.
        Intrinsics.checkNotNullParameter(idOrder, "idOrder");
        this.idOrder = idOrder;
      }

      @Override
      public final String toString() {
        return "OrderSelected(idOrder=" + this.idOrder + ")";
      }

      @Override
      public final int hashCode() {
        return this.idOrder.hashCode();
      }

      @Override
      public final boolean equals(Object other) {
        if (this == other) {
          return true;
        } else if (!(other instanceof OrderSelected)) {
          return false;
        } else {
          return Intrinsics.areEqual(this.idOrder, ((OrderSelected)other).idOrder);
        }
      }
    }
  }
}
