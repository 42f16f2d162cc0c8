/*
 * Holds one immutable `order_item_diff` row: a diffQuantity amount and a text status tied to one
 * item (idOrderItem) of one order (idOrder). Each of the five fields is required, and the
 * constructor throws on any null.
 */
package com.torvifen.km.model.local;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

public final class OrderItemDiffDB {
    /**
     * Stored as TEXT; nothing here checks its sign, so zero and negative amounts are kept as
     * passed.
     */
    private final BigDecimal diffQuantity;
    private final String id;
    private final String idOrder;
    private final String idOrderItem;
    private final String status;

    public OrderItemDiffDB(String id, String idOrder, String idOrderItem, BigDecimal diffQuantity, String status) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(idOrder, "idOrder");
        Intrinsics.checkNotNullParameter(idOrderItem, "idOrderItem");
        Intrinsics.checkNotNullParameter(diffQuantity, "diffQuantity");
        Intrinsics.checkNotNullParameter(status, "status");
        this.id = id;
        this.idOrder = idOrder;
        this.idOrderItem = idOrderItem;
        this.diffQuantity = diffQuantity;
        this.status = status;
    }

    public final BigDecimal getDiffQuantity() {
        return this.diffQuantity;
    }

    public final String getId() {
        return this.id;
    }

    public final String getIdOrder() {
        return this.idOrder;
    }

    public final String getIdOrderItem() {
        return this.idOrderItem;
    }

    public final String getStatus() {
        return this.status;
    }
}
