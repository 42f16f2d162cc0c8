/*
 * Room table row pairing a string id with a Long clock value and a live flag.
 */
package com.torvifen.km.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
@Keep
data class Clock(@PrimaryKey val id: String, val clock: Long, val live: Boolean)
