/*
 * Closed set of request payloads under RequestBody; because the class is sealed, a when over
 * CnRequestBody can cover every case without an else branch.
 */
package com.torvifen.km.model

sealed class CnRequestBody : RequestBody {
    /**
     * Holds no data, so one shared instance serves every use.
     */
    object PingRequest : CnRequestBody()

    data class OrderRequestBody(
        val order: Order,
        val orderItemDiffList: List<OrderItemDiff>
    ) : CnRequestBody()

    data class InitRequestBody(
        val categoryList: List<Category>
    ) : CnRequestBody()

    data class NextCourseRequestMessage(
        val course: Int,
        val idOrder: String
    ) : CnRequestBody()

    data class KitchenMonitorInfoRequestBody(
        val clientId: String
    ) : CnRequestBody()
}
