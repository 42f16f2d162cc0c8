/*
 * Holds one component of an order item, linked to it by idOrderItem, with optional weight, row
 * number and option values.
 */
package com.torvifen.km.model

import java.math.BigDecimal

data class OrderItemComponent(
    val id: String,
    val idOrderItem: String,
    val description: String,
    val quantity: BigDecimal,
    val weight: BigDecimal?,
    val rowNumber: Int?,
    val optionValues: List<OrderItemComponentOptionValue>?,
)
