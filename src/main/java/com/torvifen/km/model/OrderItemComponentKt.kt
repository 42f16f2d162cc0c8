/*
 * Converts between the stored component row and the model component. The row holds no option
 * values, so toBL takes them as an argument and toDB drops them.
 */
@file:JvmName("OrderItemComponentKt")

package com.torvifen.km.model

import com.torvifen.km.model.local.OrderItemComponentDB

fun OrderItemComponentDB.toBL(optionValues: List<OrderItemComponentOptionValue>? = null): OrderItemComponent = OrderItemComponent(
    id = id,
    idOrderItem = idOrderItem,
    description = description,
    quantity = quantity,
    weight = weight,
    rowNumber = rowNumber,
    optionValues = optionValues
)

/**
 * The arguments are positional, so they must follow the OrderItemComponentDB constructor order.
 */
fun OrderItemComponent.toDB(): OrderItemComponentDB = OrderItemComponentDB(
    id,
    idOrderItem,
    description,
    quantity,
    weight,
    rowNumber
)
