/*
 * Holds one complete set of display, sorting, notification and connection settings as an immutable
 * record, and every value except id must be supplied when constructing it.
 */
package com.torvifen.km.model.local

/**
 * As a data class it has value equality and copy(), so a single setting changes by copying with
 * just that argument, and id defaults to "1" unless one is passed.
 */
data class SettingsDB(
    val id: String = "1",
    val netDeviceName: String,
    val columnNumber: Int,
    val showSummary: Boolean,
    val showTasks: Boolean,
    val singleLine: Boolean,
    val taskOnTime: Int,
    val taskWaiting: Int,
    val removeDispatchedOrderItem: Boolean,
    val useProgressBar: Boolean,
    val showCategory: Boolean,
    val progressBarDuration: Int,
    val taskSort: String,
    val showSequenceNumber: Boolean,
    val summaryWorkstation: Boolean,
    val staggeredLayout: Boolean,
    val orderNotification: Boolean,
    val isManualConnectionEnabled: Boolean,
    val port: Int,
    val closeTaskConfirmation: Boolean,
    val taskItemSorting: String,
    val coverChargeOnTable: Boolean,
    val doNotHideOrderAfterEvasion: Boolean,
    val orderNotificationManualCancel: Boolean
)
