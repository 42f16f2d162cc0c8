package com.torvifen.km.model

import java.math.BigDecimal

/**
 * A quantity change for one order item; orderItem may be null.
 */
data class OrderItemDiff(
    val id: String,
    val idOrder: String,
    val idOrderItem: String, //Link a voce di menù specifica da modificare
    val diffQuantity: BigDecimal, //Quantità differenza
    val status: OrderItemDiffStatus, //Stato differenza
    val orderItem: OrderItem?
)
