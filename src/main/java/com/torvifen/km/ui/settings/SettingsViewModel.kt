package com.torvifen.km.ui.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.torvifen.km.model.Settings
import com.torvifen.km.model.TaskItemSorting
import com.torvifen.km.repository.NetworkRepository
import com.torvifen.km.repository.SettingsRepository
import torvifen.kitchenmonitor.R

class SettingsViewModel(val settingsRepository: SettingsRepository, val networkRepository: NetworkRepository, application: Application) : AndroidViewModel(application) {

    suspend fun enableManualConnection(connectionMode: Int) {
        // copy keeps every other stored field and only turns on manual connection with the given
        // mode.
        val settings = settingsRepository.getSettings().copy(manualConnection = true, connectionMode = connectionMode)
        settingsRepository.save(settings)
    }

    suspend fun saveSettings(
        deviceName: String?,
        port: Int,
        useSSL: Boolean,
        keepUser: Boolean,
        darkTheme: Boolean,
        waitingTime: String,
        timeRetry: String,
        showCompletedTask: Boolean,
        keepScreenOn: Boolean,
        refreshViewInSeconds: Int,
        confirmTaskDelete: Boolean,
        showTaskOwner: Boolean,
        showTaskNotes: Boolean,
        showTaskPictures: Boolean,
        saveLog: Boolean,
        debugMode: Boolean,
        maxItemSuggestion: Int,
        notificationTask: Boolean,
        taskSorting: TaskItemSorting,
        forceUpdate: Boolean,
        soundEnabled: Boolean,
        autoStart: Boolean
    ) {
        // The stored settings are read first so that values the form doesn't edit can be carried
        // into the new Settings.
        val settings = settingsRepository.getSettings()
        requiredFieldNotEmpty(deviceName, getApplication<Application>().getString(R.string.settings_network_device_name))
        requiredFieldNotEmpty(waitingTime, getApplication<Application>().getString(R.string.settings_waiting_time))
        // toInt throws NumberFormatException on text such as "12s", so any such error comes before
        // the save and nothing is stored.
        val newWaitingTime: Int = waitingTime.toInt()
        requiredFieldNotEmpty(timeRetry, getApplication<Application>().getString(R.string.settings_waiting_time))
        val newTimeRetry: Int = timeRetry.toInt()
        // Task sort order and app version are carried over from the stored settings
        val newSettings: Settings = Settings(deviceName, port, useSSL, keepUser, darkTheme, newWaitingTime, newTimeRetry,
                showCompletedTask, keepScreenOn, refreshViewInSeconds, confirmTaskDelete, settings.taskSort, showTaskOwner, showTaskNotes,
                showTaskPictures, saveLog, debugMode, maxItemSuggestion, notificationTask, taskSorting, settings.appVersion, forceUpdate,
                soundEnabled, autoStart)
        // Saving is the last step, so a failed check or conversion leaves the stored settings
        // unchanged.
        settingsRepository.save(newSettings)
    }

}
