/*
 * Hands one accepted client its init step as a suspend call.
 */
package com.torvifen.km.repository

import com.torvifen.km.sources.network.KMNetServiceClient

internal class ClientInitBlock(
    private val client: KMNetServiceClient
) {
    suspend fun run() {
        client.init()
    }
}
