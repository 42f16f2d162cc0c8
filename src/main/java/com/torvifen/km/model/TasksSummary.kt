/*
 * Groups aggregated order items into a current list and a next list.
 */
package com.torvifen.km.model

data class TasksSummary(
    val currentOrderItems: List<OrderItemDiffAggregated>,
    val nextOrderItems: List<OrderItemDiffAggregated>
) {

}
