/*
 * Holds one order line with its options, category and components. The menu label and the weight
 * text are not stored: they are worked out from the other fields each time they are read.
 */
package com.torvifen.km.model

import java.math.BigDecimal

data class OrderItem(
    val id: String,
    val idOrder: String,
    val description: String,
    val menuDescription: String?,
    val idMenu: String?,
    val menuNumber: Int?,
    val quantity: BigDecimal,
    val idSku: String,
    val idCategory: String,
    val preparedQuantity: Int,
    val course: Int,
    val currentCourse: Int,
    val rowNumber: Int,
    val note: String?,
    val weight: BigDecimal?,
    val live: Boolean,
    val orderItemOptionValues: List<OrderItemOptionValue>?,
    val category: Category?,
    val components: List<OrderItemComponent>?
) {
    /**
     * Only menu items get a label. For example, menuDescription "Lunch" with menuNumber 2 gives
     * "Lunch #2", while non-menu items give null.
     */
    val menuCompleteDescription: String?
        get() = if (isMenu()) "$menuDescription #$menuNumber" else null

    val weightDescription: String?
        get() = weight?.toString()

    fun isMenu(): Boolean = idMenu != null
}
