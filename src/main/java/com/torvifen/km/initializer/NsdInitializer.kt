/*
 * Starts the network server when the app initializes and restarts it each time the settings flow
 * emits a value that differs from the previous one. The collector runs in GlobalScope on the IO
 * dispatcher, so no component lifecycle stops it.
 */
package com.torvifen.km.initializer

import android.app.Application
import com.torvifen.km.repository.NetworkRepository
import com.torvifen.km.repository.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import timber.log.Timber

class NsdInitializer(
    private val networkRepository: NetworkRepository,
    private val settingsRepository: SettingsRepository
) : IAppInitializer {

    override fun init(application: Application) {
        GlobalScope.launch(Dispatchers.IO) {
            // Holds the current server job so the next emission can cancel it before starting
            // another.
            var job : Job? = null

            // Restart the server whenever the settings change
            settingsRepository.getSettingsAsFlow()
                .distinctUntilChanged()
                .map { settings ->
                    job?.cancel()
                    job = networkRepository.startServer(settings)
                    Timber.d("Server started")
                }.collect()
        }
    }
}
