/*
 * Backs the settings screen by reading the stored Settings from SettingsRepository, building an
 * updated value and saving it back. enableManualConnection changes only the connection fields,
 * while saveSettings checks and converts the form's text fields and then builds a complete
 * Settings. The checks call a private helper that throws KmException.NullField with a localized
 * field label, so a failed check ends the save before anything is written.
 */
package com.torvifen.km.ui.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.torvifen.km.common.KmException
import com.torvifen.km.model.Settings
import com.torvifen.km.model.TaskItemSorting
import com.torvifen.km.repository.NetworkRepository
import com.torvifen.km.repository.SettingsRepository
import torvifen.kitchenmonitor.R
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

class SettingsViewModel(val settingsRepository: SettingsRepository, val networkRepository: NetworkRepository, application: Application) : AndroidViewModel(application) {

    suspend fun enableManualConnection(port: Int) {
        // copy keeps every other stored field and only turns on manual connection with the given
        // port.
        val settings = settingsRepository.getSettings().copy(isManualConnectionEnabled = true, port = port)
        settingsRepository.save(settings)
    }

    suspend fun saveSettings(
        deviceName: String?,
        columnNumber: Int,
        showSummary: Boolean,
        showTasks: Boolean,
        singleLine: Boolean,
        taskOnTime: String?,
        waitingTime: String?,
        removeDispatchedOrderItem: Boolean,
        useProgressBar: Boolean,
        progressBarDuration: Int,
        showCategory: Boolean,
        showSequenceNumber: Boolean,
        summaryWorkstation: Boolean,
        staggeredLayout: Boolean,
        orderNotification: Boolean,
        kmConnection: Boolean,
        port: Int,
        closeTaskConfirmation: Boolean,
        taskItemSorting: TaskItemSorting,
        coverChargeOnTask: Boolean,
        doNotHideOrderAfterEvasion: Boolean,
        orderNotificationManualCancel: Boolean
    ) {
        // Loaded before any check, because the new value reuses fields from the stored one.
        val settings = settingsRepository.getSettings()
        // The checks run in a fixed order (device name, then waiting time, then task on time), so
        // when several fields are blank, only the first one is reported.
        requiredFieldNotEmpty(deviceName, getApplication<Application>().getString(R.string.settings_network_device_name))
        requiredFieldNotEmpty(waitingTime, getApplication<Application>().getString(R.string.settings_waiting_time))
        // The contract lets this compile without a null assertion; "12" becomes 12, while a
        // non-numeric value like "abc" throws NumberFormatException and nothing is saved.
        val newWaitingTime: Int = waitingTime.toInt()
        requiredFieldNotEmpty(taskOnTime, getApplication<Application>().getString(R.string.settings_task_on_time))
        val newTaskOnTime: Int = taskOnTime.toInt()
        // Task sort order and app version are carried over from the stored settings
        val newSettings: Settings = Settings(deviceName, columnNumber, showSummary, showTasks, singleLine, newTaskOnTime, newWaitingTime,
                removeDispatchedOrderItem, useProgressBar, progressBarDuration, showCategory, settings.taskSort, showSequenceNumber, summaryWorkstation,
                staggeredLayout, orderNotification, kmConnection, port, closeTaskConfirmation, taskItemSorting, settings.appVersion, coverChargeOnTask,
                doNotHideOrderAfterEvasion, orderNotificationManualCancel)
        // Replaces the stored settings as a whole.
        settingsRepository.save(newSettings)
    }

}

/**
 * A blank or missing field stops the save with the field's name.
 */
@OptIn(ExperimentalContracts::class)
private fun requiredFieldNotEmpty(value: String?, name: String) {
    // The contract tells the compiler that a normal return means value is non-null, so callers can
    // smart-cast it to String.
    contract { returns() implies (value != null) }
    // A value of only spaces, such as "  ", counts as blank and is rejected.
    if (value.isNullOrBlank()) throw KmException.NullField(name)
}
