/*
 * Immutable event asking to deliver one task item: the quantity to deliver, plus the order item
 * diffs that make up that item. Two events are equal only when both the quantity and the list
 * match. Both values are checked for null on construction.
 */
package com.torvifen.km.ui.task;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.util.List;

/**
 * On event delivers the selected order item with the received quantity.
 */
public final class TasksAdapter$Event$DeliverOrderItem extends TasksAdapter$Event {
    /**
     * Either the quantity given at click time or, when none was given, the item's full quantity
     * (see onItemClick).
     */
    public final BigDecimal quantity;
    public final List oiDiffList;

    public TasksAdapter$Event$DeliverOrderItem(BigDecimal quantity, List oiDiffList) {
        Intrinsics.checkNotNullParameter(quantity, "quantity");
        Intrinsics.checkNotNullParameter(oiDiffList, "oiDiffList");
        super();
        this.quantity = quantity;
        this.oiDiffList = oiDiffList;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TasksAdapter$Event$DeliverOrderItem)) {
            return false;
        }
        TasksAdapter$Event$DeliverOrderItem item = (TasksAdapter$Event$DeliverOrderItem) other;
        BigDecimal quantity = item.quantity;
        if (!Intrinsics.areEqual(this.quantity, quantity)) {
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
