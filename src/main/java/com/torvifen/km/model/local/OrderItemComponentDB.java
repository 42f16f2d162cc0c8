/*
 * Holds one immutable row of the `order_item_component` table: a component of the order item named
 * by idOrderItem, with a description, a BigDecimal quantity stored as TEXT, and an optional weight
 * and row number.
 */
package com.torvifen.km.model.local;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

public final class OrderItemComponentDB {
    private final String description;
    private final String id;
    private final String idOrderItem;
    private final BigDecimal quantity;
    /**
     * Nullable, like its INTEGER column, so callers must check for null before unboxing it.
     */
    private final Integer rowNumber;
    private final BigDecimal weight;

    /**
     * Only weight and rowNumber may be null; the other four arguments throw on null. With foreign
     * keys on, idOrderItem must name an existing order_item row, and deleting that row deletes
     * this one.
     */
    public OrderItemComponentDB(String id, String idOrderItem, String description, BigDecimal quantity, BigDecimal weight, Integer rowNumber) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(idOrderItem, "idOrderItem");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(quantity, "quantity");
        this.id = id;
        this.idOrderItem = idOrderItem;
        this.description = description;
        this.quantity = quantity;
        this.weight = weight;
        this.rowNumber = rowNumber;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getId() {
        return this.id;
    }

    public final String getIdOrderItem() {
        return this.idOrderItem;
    }

    public final BigDecimal getQuantity() {
        return this.quantity;
    }

    public final Integer getRowNumber() {
        return this.rowNumber;
    }

    public final BigDecimal getWeight() {
        return this.weight;
    }
}
