/*
 * Sealed request type whose only case carries a list of OrderItemDiff entries.
 */
package com.torvifen.km.model

sealed class KmRequestBody : RequestBody {
    data class DeliverOrderItemRequestBody(
        val orderItemDiffList: List<OrderItemDiff>
    ) : KmRequestBody()
}
