/*
 * Holds one option value text linked to an order item.
 */
package com.torvifen.km.model

data class OrderItemOptionValue(
    val id: String,
    val idOrderItem: String,
    val value: String
)
