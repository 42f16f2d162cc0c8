/*
 * Maps orders between database rows and model objects; toDB keeps only the row fields, dropping
 * items and aggregated diffs.
 */
package com.torvifen.km.model

import com.torvifen.km.model.local.OrderDB

/**
 * The fourteenth constructor argument is always false; delivery mode, stored as a nullable string,
 * is parsed with valueOf, which throws on an unknown name.
 */
fun OrderDB.toBL( orderItems: List<OrderItem>? = null, orderItemDiffAggregated: List<OrderItemDiffAggregated>? = null ): Order = Order(
    this.id,
    this.currentCourse,
    this.openingTime,
    this.lastServiceTime,
    this.sendRequestData,
    note,
    this.description,
    this.roomDescription,
    this.user,
    this.customerDescription,
    dueDate,
    this.deliveryMode?.let { DeliveryMode.valueOf(it) },
    this.otherDeliveryDescription,
    false,
    orderItems,
    orderItemDiffAggregated,
    this.lastUpdate,
    this.coverCharge
)

fun Order.toDB() = OrderDB(
    this.id,
    this.currentCourse,
    this.openingTime,
    this.lastServiceTime,
    this.sendRequestData,
    this.note,
    this.description,
    this.roomDescription,
    this.user,
    this.customerDescription,
    this.dueDate,
    this.deliveryMode?.toString(),
    this.otherDeliveryDescription,
    this.lastUpdate,
    this.coverCharge
)
