/*
 * Holds one order's fields as immutable values, including its course, timestamps, delivery details
 * and an optional cover charge.
 */
package com.torvifen.km.model.local

import java.util.Date

/**
 * When lastUpdate is omitted it takes the openingTime value, and because this is a plain class its
 * equality is by reference.
 */
class OrderDB (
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
    val deliveryMode: String?,
    val otherDeliveryDescription: String?,
    val lastUpdate:Date = openingTime,
    val coverCharge:Int?
)
