/*
 * Holds one immutable option value of an order item component: its id, the component's id and the
 * text value, each required and checked for null. The table's cascading foreign key removes the
 * row when its component is deleted.
 */
package com.torvifen.km.model.local;

import kotlin.jvm.internal.Intrinsics;

public final class OrderItemComponentOptionValueDB {
    private final String id;
    private final String idOrderItemComponent;
    private final String value;

    public OrderItemComponentOptionValueDB(String id, String idOrderItemComponent, String value) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(idOrderItemComponent, "idOrderItemComponent");
        Intrinsics.checkNotNullParameter(value, "value");
        this.id = id;
        this.idOrderItemComponent = idOrderItemComponent;
        this.value = value;
    }

    public final String getId() {
        return this.id;
    }

    public final String getIdOrderItemComponent() {
        return this.idOrderItemComponent;
    }

    public final String getValue() {
        return this.value;
    }
}
