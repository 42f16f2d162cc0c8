/*
 * Maps order items between database rows and model objects; toDB keeps only the row fields,
 * dropping option values, category and components.
 */
package com.torvifen.km.model

import com.torvifen.km.model.local.OrderItemDB

/**
 * The caller supplies those three values. The component list goes last to OrderItem and has no
 * default, so it must be given, even as null.
 */
fun OrderItemDB.toBL( list: List<OrderItemOptionValue>? =null, list1: List<OrderItemComponent>?, category: Category? = null) = OrderItem(
    this.id,
    this.idOrder,
    this.description,
    this.menuDescription,
    this.idMenu,
    this.menuNumber,
    this.quantity,
    this.idSku,
    this.idCategory,
    this.preparedQuantity,
    this.course,
    this.currentCourse,
    this.rowNumber,
    this.note,
    this.weight,
    this.live,
    list,
    category,
    list1)

fun OrderItem.toDB() = OrderItemDB(
    this.id,
    this.idOrder,
    this.description,
    this.menuDescription,
    this.idMenu,
    this.menuNumber,
    this.quantity,
    this.idSku,
    this.idCategory,
    this.preparedQuantity,
    this.course,
    this.currentCourse,
    this.rowNumber,
    this.note,
    this.weight,
    this.live
)
