/*
 * Maps order item diffs between database rows and model objects; status is written with toString
 * and read with valueOf, which throws on unknown names.
 */
package com.torvifen.km.model

import com.torvifen.km.model.local.OrderItemDiffDB

fun OrderItemDiffDB.toBL(item: OrderItem? = null): OrderItemDiff {
    return OrderItemDiff(
        this.id,
        this.idOrder,
        this.idOrderItem,
        this.diffQuantity,
        OrderItemDiffStatus.valueOf(this.status),
        item
    )
}

fun OrderItemDiff.toDB() = OrderItemDiffDB(
    id,
    idOrder,
    idOrderItem,
    diffQuantity,
    status.toString()
)
