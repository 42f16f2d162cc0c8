/*
 * Response payloads are either a shared empty object or an Order.
 */
package com.torvifen.km.model

sealed class CnResponseBody : ResponseBody {
    object EmptyBody : CnResponseBody()

    data class PreparedResponseBody(
        val order: Order
    ) : CnResponseBody()
}
