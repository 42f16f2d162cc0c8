/*
 * Tears down the running server and starts a fresh accept loop in its place. It takes the current
 * server socket and client list first. It then unregisters the network service and closes the
 * server socket, so the old loop's accept throws and that loop ends. Next it closes each client
 * socket, clears the state and launches a new AcceptLoopBlock.
 */
package com.torvifen.km.repository

import com.torvifen.km.model.Settings
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

internal class StopServerBlock(
    private val settings: Settings,
    private val repository: NetworkRepository
) {
    suspend fun CoroutineScope.run() = repository.run {
        networkState.value.run {
            val serverSocket = this.serverSocket
            val connectedClient = this.connectedClient
            // An unregister failure is only printed, so the sockets still get closed.
            try {
                repository.mRegistrationListener?.let { nsdManager.unregisterService(it) }
                repository.mRegistrationListener = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A missing or already closed server socket is skipped.
            if (serverSocket != null && !serverSocket.isClosed) {
                serverSocket.close()
            }
            connectedClient.forEach { kmNetServiceClient ->
                try {
                    kmNetServiceClient.clientSocket.close()
                } catch (e: IOException) {
                    Timber.tag("Comandi-ClientHandler").e("Error closing client socket")
                }
            }
            networkState.value = NetworkRepository.NetworkState(null, listOf())
            Timber.tag("KitchenMonitor-Helper").d("Server stopped, restarting")
            // The accept loop runs detached so this call returns its Job right away
            GlobalScope.launch { AcceptLoopBlock(settings = settings, repository = repository).run() }
        }
    }
}
