/*
 * Holds one immutable option value of an order item: its id, the item's id and the text value,
 * each required. Its table has no foreign key, so deleting the item does not remove these rows.
 */
package com.torvifen.km.model.local;

import kotlin.jvm.internal.Intrinsics;

public final class OrderItemOptionValueDB {
    private final String id;
    private final String idOrderItem;
    private final String value;

    public OrderItemOptionValueDB(String id, String idOrderItem, String value) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(idOrderItem, "idOrderItem");
        Intrinsics.checkNotNullParameter(value, "value");
        this.id = id;
        this.idOrderItem = idOrderItem;
        this.value = value;
    }

    public final String getId() {
        return this.id;
    }

    public final String getIdOrderItem() {
        return this.idOrderItem;
    }

    public final String getValue() {
        return this.value;
    }
}
