/*
 * Holds one order's data and derives display values from it: the highest course among its items, a
 * localized pickup or delivery time label, a waiting time and a last-update time.
 */
package com.torvifen.km.model

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import torvifen.kitchenmonitor.R

data class Order (
    val id: String,
    val currentCourse: Int,
    val openingTime: Date,
    val lastServiceTime: Date?,
    val sendRequestData: Date?,
    val note: String?,
    val description: String,
    val roomDescription: String?,
    val user: String,
    val customerDescription: String?,
    val dueDate: Date?,
    val deliveryMode: DeliveryMode?,
    val otherDeliveryDescription: String?,
    val live: Boolean = true,
    val orderItems: List<OrderItem>?,
    val orderItemDiffAggregated: List<OrderItemDiffAggregated>?,
    val _lastUpdate: Date?,
    val coverCharge: Int?
) {
    /**
     * Takes the highest course across order items, or 0 when the list is null or empty; items with
     * courses 1, 3 and 2 give 3.
     */
    val maxCourse: Int get() = orderItems?.maxByOrNull { it.course }?.course ?: 0

    fun dueDateDescription(context: Context): String? {
        // Without a delivery mode there is no label, even if a due date exists.
        if (deliveryMode == null) {
            return null
        }
        dueDate?.let { date ->
            val pattern = "HH:mm"
            // Uses the device's default locale and time zone, so a due date prints like 18:05.
            val simpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())
            val time = simpleDateFormat.format(date)
            return when (deliveryMode) {
                // Only PICKUP uses the pickup string; every other mode gets the delivery string,
                // with the time filled in.
                DeliveryMode.PICKUP -> context.getString(R.string.commons_pickup, time)
                else -> context.getString(R.string.commons_delivery, time)
            }
        }
        // Reached when the due date is null.
        return null
    }

    fun waitingTime(context: Context) = orders.presentation.utils.waitingTime(openingTime, context)

    // Falls back to the opening time when no update has been recorded
    val lastUpdate: Date get() = _lastUpdate ?: openingTime
}
