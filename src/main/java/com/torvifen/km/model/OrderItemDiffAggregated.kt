package com.torvifen.km.model

import java.math.BigDecimal

/**
 * Groups diffs sharing idOrderItem and status; both references may be null.
 */
data class OrderItemDiffAggregated(
    val idOrderItem: String, //Link a voce di menù specifica da modificare
    val status: OrderItemDiffStatus, //Stato differenza
    val aggregatedDiffQuantity: BigDecimal, //Quantità totale delle differenze modificate
    val orderItem: OrderItem?, //Riferimento
    val orderItemDiffList: List<OrderItemDiff>?, //Lista di differenze come OrderItemDiff
) {
    companion object {
        // The order of aggregated rows: by the item's row number, then by status.
        val comparator: Comparator<OrderItemDiffAggregated> = compareBy({ it.orderItem?.rowNumber }, { it.status })
    }
}
