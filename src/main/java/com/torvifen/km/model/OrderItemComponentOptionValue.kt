/*
 * Holds one option value text for a component, linked by idOrderItemComponent.
 */
package com.torvifen.km.model

data class OrderItemComponentOptionValue(
    val id: String,
    val idOrderItemComponent: String,
    val value: String
)
