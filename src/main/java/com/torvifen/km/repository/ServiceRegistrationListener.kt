/*
 * Implements the NSD registration callbacks for advertising a service; each of the four callbacks
 * only writes an empty debug message under the KitchenMonitor-Helper tag, ignoring the service
 * info and any error code.
 */
package com.torvifen.km.repository

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

import timber.log.Timber

internal class ServiceRegistrationListener : NsdManager.RegistrationListener {
    override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
        Timber.tag("KitchenMonitor-Helper").d("")
    }

    override fun onServiceRegistered(serviceInfo: NsdServiceInfo) {
        Timber.tag("KitchenMonitor-Helper").d("")
    }

    override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {
        Timber.tag("KitchenMonitor-Helper").d("")
    }

    override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
        Timber.tag("KitchenMonitor-Helper").d("")
    }
}
