/*
 * Passes each client request to the repository and returns the repository's response as it is.
 */
package com.torvifen.km.repository

import com.torvifen.km.model.RequestMessage
import com.torvifen.km.model.ResponseMessage

internal class ClientRequestHandler(
    private val repository: NetworkRepository
) {
    suspend fun handle(message: RequestMessage): ResponseMessage =
        repository.processRequestMessage(message)
}
