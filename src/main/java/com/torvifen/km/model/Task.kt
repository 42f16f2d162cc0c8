/*
 * Task record for an order, exposing its age since creationTime either as whole minutes or as
 * localized text.
 */
package com.torvifen.km.model

import android.content.Context
import java.util.Date
import orders.presentation.utils.waitingTime

data class Task(
    val id: String,
    val idOrder: String,
    val creationTime: Date,
    val lastUpdate: Date,
    val clock: Long,
    val live: Boolean
) {
    /**
     * Integer division truncates, so 119,999 ms elapsed yields 1 minute.
     */
    val waitingTimeInMinutes: Int get() {
        val now = Date()
        val waitingTime = now.time - creationTime.time
        val minutes = waitingTime / 1000 / 60
        return minutes.toInt()
    }
    fun waitingTime(context: Context): String = waitingTime(creationTime, context)
}
