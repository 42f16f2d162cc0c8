/*
 * Maps OrderItemComponentOptionValue to its DB row and back, copying id, idOrderItemComponent and
 * value unchanged in both directions.
 */
package com.torvifen.km.model;

import kotlin.jvm.internal.Intrinsics;

import com.torvifen.km.model.local.OrderItemComponentOptionValueDB;

public final class OrderItemComponentOptionValueKt {
    public static final OrderItemComponentOptionValueDB toDB(OrderItemComponentOptionValue $this$toDB) {
        // A null receiver throws here, before the row is built.
        Intrinsics.checkNotNullParameter($this$toDB, "<this>");
        return new OrderItemComponentOptionValueDB($this$toDB.getId(), $this$toDB.getIdOrderItemComponent(), $this$toDB.getValue());
    }

    public static final OrderItemComponentOptionValue toBL(OrderItemComponentOptionValueDB $this$toBL) {
        Intrinsics.checkNotNullParameter($this$toBL, "<this>");
        return new OrderItemComponentOptionValue($this$toBL.getId(), $this$toBL.getIdOrderItemComponent(), $this$toBL.getValue());
    }
}
