package com.torvifen.km.repository

import android.net.nsd.NsdManager.PROTOCOL_DNS_SD
import android.net.nsd.NsdServiceInfo
import com.torvifen.km.model.Settings
import com.torvifen.km.sources.network.KMNetServiceClient
import java.net.BindException
import java.net.ServerSocket
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import timber.log.Timber

internal class AcceptLoopBlock(
    private val settings: Settings,
    private val repository: NetworkRepository
) {
    suspend fun run() {
        val serverSocket = try {
            // Port 0 lets the system pick a free port unless manual connection asks for
            // settings.port.
            ServerSocket(if (settings.isManualConnectionEnabled) settings.port else 0).also {
                it.reuseAddress = true
                // Stored in shared state so StopServerBlock can close it later.
                repository.networkState.value = repository.networkState.value.copy(serverSocket = it)
                // The actual bound port is read back, so NSD advertises a real port even when 0
                // was requested.
                val port = it.localPort
                val serviceName = settings.netDeviceName
                repository.mRegistrationListener = ServiceRegistrationListener()
                val serviceInfo = NsdServiceInfo()
                serviceInfo.port = port
                serviceInfo.serviceName = serviceName
                serviceInfo.serviceType = "_cnkmonitor._tcp."
                repository.nsdManager.registerService(serviceInfo, PROTOCOL_DNS_SD, repository.mRegistrationListener)
            }
        } catch (e: BindException) {
            // The stopped server's socket can hold a manual port a moment after its close: the
            // bind is tried again until the port is free or the next restart cancels this loop.
            delay(100)
            return run()
        } catch (e: Exception) {
            // A failed registration is logged and ends run without ever accepting.
            Timber.e(e)
            return
        }
        while (true) {
            try {
                // A restart cancels this loop's job. A loop cancelled while it bound, before
                // StopServerBlock could find its socket, stops here instead of listening for good.
                coroutineContext.ensureActive()
                Timber.tag("KitchenMonitor-Helper").d("Waiting for client connection")
                val clientSocket = serverSocket.accept()
                Timber.tag("KitchenMonitor-Helper").d("${clientSocket.port} - ${clientSocket.localPort}")
                // The kind 0 updater removes this client from the list and kind 1 adds it.
                val client = KMNetServiceClient(
                    repository.gson,
                    clientSocket,
                    ClientListUpdater(clientSocket, repository, 0),
                    ClientListUpdater(clientSocket, repository, 1),
                    ClientRequestHandler(repository)::handle
                )
                // Each client is initialised on its own detached coroutine
                GlobalScope.launch(Dispatchers.IO) { ClientInitBlock(client).run() }
            } catch (e: Exception) {
                // Any failure ends the loop and closes the socket, including accept throwing once
                // the socket is closed.
                serverSocket.close()
                break
            }
        }
    }
}
