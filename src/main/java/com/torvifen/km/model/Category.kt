/*
 * Room table row for a category, keyed by string id, with colour and live flag.
 */
package com.torvifen.km.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
@Keep
data class Category(
    @PrimaryKey val id: String,
    val description: String,
    val color: Int,
    val live: Boolean
)
