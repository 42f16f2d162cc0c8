/*
 * Orders aggregated diff rows by the chosen TaskItemSorting, returning an empty list for a null or
 * empty receiver.
 */
package com.torvifen.km.model

fun List<OrderItemDiffAggregated>?.sortWithSettings(taskItemSorting: TaskItemSorting): List<OrderItemDiffAggregated> {

    if (this.isNullOrEmpty()) return emptyList()

    return when (taskItemSorting) {
        TaskItemSorting.CATEGORY -> this.sortedWith(compareBy({ it.orderItem?.idCategory }, { it.orderItem?.description }))
        TaskItemSorting.DESCRIPTION -> this.sortedWith { o1, o2 -> compareValues(o1.orderItem?.description, o2.orderItem?.description) }
        // Rows with the same row number fall back to description order, and null keys sort first.
        TaskItemSorting.ROWNUMBER -> this.sortedWith(compareBy({ it.orderItem?.rowNumber }, { it.orderItem?.description }))
    }
}
