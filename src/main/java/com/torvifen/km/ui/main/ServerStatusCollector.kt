package com.torvifen.km.ui.main

import com.torvifen.km.repository.NetworkRepository
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the server's status for each network state: started while its socket is open, on the
 * port it is bound to.
 */
internal class ServerStatusCollector(private val kind: Int, private val downstream: FlowCollector<Any>, private val extra: Any) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val serverSocket = (value as NetworkRepository.NetworkState).serverSocket
        downstream.emit(NetworkRepository.ServerStatus(serverSocket != null && !serverSocket.isClosed, serverSocket?.localPort ?: 0))
    }
}
