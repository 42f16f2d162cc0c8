/*
 * Reads, observes and writes the stored settings record through SettingsDAO, converting between
 * database and domain form with SettingsKt. When the DAO returns null because nothing is stored
 * yet, both getSettings and the flow use the companion's defaults, so callers never receive null.
 * Each conversion also receives the app version text built by getAppVersion.
 */
package com.torvifen.km.repository

import android.app.Application
import android.os.Build
import com.torvifen.km.model.Settings
import com.torvifen.km.model.TaskItemSorting
import com.torvifen.km.model.TaskSort
import com.torvifen.km.model.local.SettingsDB
import com.torvifen.km.model.SettingsKt
import com.torvifen.km.model.toBL
import com.torvifen.km.model.toDB
import com.torvifen.km.sources.database.SettingsDAO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import torvifen.kitchenmonitor.R

class SettingsRepository(private val settingsDAO: SettingsDAO, private val application: Application) {

    /**
     * Builds the label from the app_version string resource plus the package versionName, and
     * falls back to "N.D." if the package lookup throws.
     */
    fun getAppVersion() = application.run {
        try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: Exception) {
            "N.D."
        }.let { versionName ->
            "${getString(R.string.app_version)} $versionName"
        }
    }

    suspend fun getSettings(): Settings {
        val settingsDB = settingsDAO.getSettings() ?: getDefaultSettingsDB()
        return SettingsKt.toBL(settingsDB, getAppVersion())
    }

    /**
     * Each emission is checked for null on its own, so a stored record that later disappears falls
     * back to the defaults, and the version text is rebuilt on every emission.
     */
    fun getSettingsAsFlow(): Flow<Settings> = settingsDAO.settingsFlow()
        .map { it ?: getDefaultSettingsDB() }
        .map { SettingsKt.toBL(it, getAppVersion()) }

    /**
     * The upsert either replaces the stored record or creates it on the first save.
     */
    suspend fun save(settings: Settings) {
        settingsDAO.upsert(SettingsKt.toDB(settings))
    }


    companion object {
        // Settings used while nothing has been stored yet
        @JvmStatic
        fun getDefaultSettingsDB(): SettingsDB {
            // The device name joins Build.MANUFACTURER and Build.MODEL with an underscore, and the
            // enum settings are stored as their toString() names.
            return SettingsDB(
                netDeviceName = "${Build.MANUFACTURER}_${Build.MODEL}",
                columnNumber = 2,
                showSummary = true,
                showTasks = true,
                singleLine = false,
                taskOnTime = 10,
                taskWaiting = 20,
                removeDispatchedOrderItem = false,
                useProgressBar = false,
                showCategory = true,
                progressBarDuration = 3,
                taskSort = TaskSort.WAITING_TIME.toString(),
                showSequenceNumber = false,
                summaryWorkstation = false,
                staggeredLayout = false,
                orderNotification = false,
                isManualConnectionEnabled = false,
                port = 0,
                closeTaskConfirmation = false,
                taskItemSorting = TaskItemSorting.CATEGORY.toString(),
                coverChargeOnTable = false,
                doNotHideOrderAfterEvasion = false,
                orderNotificationManualCancel = false,
            )
        }
    }
}
