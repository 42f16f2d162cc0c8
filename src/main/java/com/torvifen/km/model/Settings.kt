/*
 * Immutable snapshot of display, task-timing, notification and connection options. Every field
 * must be given at construction because none has a default. A change is made by building a new
 * instance, for example with the generated copy().
 */
package com.torvifen.km.model

data class Settings(
   val netDeviceName: String,
   val columnNumber: Int,
   val showSummary: Boolean,
   val showTasks: Boolean,
   val singleLine: Boolean,
   val taskOnTime: Int,
   val taskWaiting: Int,
   val removeDispatchedOrderItem: Boolean,
   val useProgressBar: Boolean,
   val progressBarDuration: Int,
   val showCategory: Boolean,
   val taskSort: TaskSort,
   val showSequenceNumber: Boolean,
   val summaryWorkstation: Boolean,
   val staggeredLayout: Boolean,
   val orderNotification: Boolean,
   val isManualConnectionEnabled: Boolean,
   val port: Int,
   val closeTaskConfirmation: Boolean,
   val taskItemSorting: TaskItemSorting,
   val appVersion: String,
   val coverChargeOnTable: Boolean,
   val doNotHideOrderAfterEvasion: Boolean,
   val orderNotificationManualCancel: Boolean
)
