/*
 * An immutable value for one task order item row: its id, quantity, diff status, loading flag, the
 * order item, and its list of item diffs. equals, hashCode and toString all cover the same six
 * fields, so two instances are equal only when every field matches. The constructor rejects a null
 * idOrderItem, quantity or status, but accepts a null orderItem or oiDiffList.
 */
package com.torvifen.km.ui.task;

import kotlin.jvm.internal.Intrinsics;

import com.torvifen.km.model.OrderItem;
import com.torvifen.km.model.OrderItemDiff;
import com.torvifen.km.model.OrderItemDiffStatus;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

public final class TaskItemModel {
    public final String idOrderItem;
    public final boolean loading;
    /**
     * The field is declared as a raw List, even though the constructor takes a List of
     * OrderItemDiff.
     */
    public final List oiDiffList;
    public final OrderItem orderItem;
    public final BigDecimal quantity;
    public final OrderItemDiffStatus status;

    public TaskItemModel(String idOrderItem, BigDecimal quantity, OrderItemDiffStatus status, boolean loading, OrderItem orderItem, List<OrderItemDiff> oiDiffList) {
        Intrinsics.checkNotNullParameter(idOrderItem, "idOrderItem");
        Intrinsics.checkNotNullParameter(quantity, "quantity");
        Intrinsics.checkNotNullParameter(status, "status");
        this.idOrderItem = idOrderItem;
        this.quantity = quantity;
        this.status = status;
        this.loading = loading;
        this.orderItem = orderItem;
        this.oiDiffList = oiDiffList;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TaskItemModel)) {
            return false;
        }
        TaskItemModel taskItemModel = (TaskItemModel) obj;
        // Intrinsics.areEqual calls BigDecimal.equals, which is scale-sensitive, so quantities of
        // 1 and 1.00 make two models unequal. status is compared by identity with !=. The diff
        // lists are compared through the list's own equals.
        if (!Intrinsics.areEqual(this.idOrderItem, taskItemModel.idOrderItem) || !Intrinsics.areEqual(this.quantity, taskItemModel.quantity) || this.status != taskItemModel.status || this.loading != taskItemModel.loading || !Intrinsics.areEqual(this.orderItem, taskItemModel.orderItem) || !Intrinsics.areEqual(this.oiDiffList, taskItemModel.oiDiffList)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Fields are folded in declaration order with multiplier 31, matching equals.
        // BigDecimal.hashCode depends on scale, so quantity 1 and 1.0 hash differently. A null
        // orderItem or oiDiffList, which equals allows, hashes as 0.
        return Objects.hashCode(this.oiDiffList) + ((Objects.hashCode(this.orderItem) + ((Boolean.hashCode(this.loading) + ((this.status.hashCode() + ((this.quantity.hashCode() + (this.idOrderItem.hashCode() * 31)) * 31)) * 31)) * 31)) * 31);
    }

    /**
     * Fields appear in declaration order, and a null orderItem or oiDiffList prints as null.
     */
    public String toString() {
        return "TaskItemModel(idOrderItem=" + this.idOrderItem + ", quantity=" + this.quantity + ", status=" + this.status + ", loading=" + this.loading + ", orderItem=" + this.orderItem + ", oiDiffList=" + this.oiDiffList + ')';
    }
}
