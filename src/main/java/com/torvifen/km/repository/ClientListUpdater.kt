/*
 * Keeps the repository's connected-client list in step with one client socket, as a callback the
 * client calls with itself.
 */
package com.torvifen.km.repository

import com.torvifen.km.sources.network.KMNetServiceClient
import java.net.Socket
import timber.log.Timber

internal class ClientListUpdater(
    private val clientSocket: Socket,
    private val repository: NetworkRepository,
    private val kind: Int
) : (KMNetServiceClient) -> Unit {
    override operator fun invoke(client: KMNetServiceClient) {
        // Kind 0 removes the client from the list, and any other kind appends it, so a second
        // append leaves the client listed twice.
        when (kind) {
            0 -> {
                Timber.tag("KitchenMonitor-Helper").d("${clientSocket.port} - ${clientSocket.localPort}")
                // The list is copied, changed and put into a new state copy that replaces the old
                // one, so the stored list is never changed in place; remove drops only the first
                // equal entry.
                repository.networkState.value = repository.networkState.value.let { state ->
                    state.copy(
                        connectedClient = state.connectedClient.toMutableList().apply { remove(client) }.toList()
                    )
                }
            }
            else -> {
                Timber.tag("KitchenMonitor-Helper").d("${clientSocket.port} - ${clientSocket.localPort}")
                repository.networkState.value = repository.networkState.value.let { state ->
                    state.copy(
                        connectedClient = state.connectedClient.toMutableList().apply { add(client) }.toList()
                    )
                }
            }
        }
    }
}
