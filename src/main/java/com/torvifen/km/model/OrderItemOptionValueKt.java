/*
 * Maps OrderItemOptionValue to OrderItemOptionValueDB and back, copying id, idOrderItem and value
 * as they are, so a round trip keeps all three.
 */
package com.torvifen.km.model;

import kotlin.jvm.internal.Intrinsics;

import com.torvifen.km.model.local.OrderItemOptionValueDB;

public final class OrderItemOptionValueKt {
    public static final OrderItemOptionValueDB toDB(OrderItemOptionValue $this$toDB) {
        // A null receiver throws before the row is built.
        Intrinsics.checkNotNullParameter($this$toDB, "<this>");
        return new OrderItemOptionValueDB($this$toDB.getId(), $this$toDB.getIdOrderItem(), $this$toDB.getValue());
    }

    public static final OrderItemOptionValue toBL(OrderItemOptionValueDB $this$toBL) {
        Intrinsics.checkNotNullParameter($this$toBL, "<this>");
        return new OrderItemOptionValue($this$toBL.getId(), $this$toBL.getIdOrderItem(), $this$toBL.getValue());
    }
}
