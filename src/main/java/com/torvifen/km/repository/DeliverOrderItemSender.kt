/*
 * Binds a deliver-order-item request body to a network client; invoking the instance sends that
 * body under ServiceName.PREPARED and returns whatever result the client gives back.
 */
package com.torvifen.km.repository

import com.torvifen.km.common.KMResult
import com.torvifen.km.model.KmRequestBody
import com.torvifen.km.model.ServiceName
import com.torvifen.km.sources.network.KMNetServiceClient

internal class DeliverOrderItemSender(
    private val client: KMNetServiceClient,
    private val requestBody: KmRequestBody.DeliverOrderItemRequestBody,
) {
    suspend operator fun invoke(): KMResult<*> {
        return client.sendRequestMessage(requestBody, ServiceName.PREPARED)
    }
}
