package com.torvifen.km.ui.order;

import kotlin.jvm.internal.Intrinsics;

/**
 * Event sent when an order row is tapped. Equality and hash depend only on idOrder, so two events
 * for the same order are equal.
 */
public final class OrdersAdapter$Event$OrderSelected {
    public final String idOrder;

    public OrdersAdapter$Event$OrderSelected(String idOrder) {
      // idOrder is required.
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
      } else if (!(other instanceof OrdersAdapter$Event$OrderSelected)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.idOrder, ((OrdersAdapter$Event$OrderSelected)other).idOrder);
      }
    }
  }
