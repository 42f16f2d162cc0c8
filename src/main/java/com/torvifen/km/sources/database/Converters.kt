/*
 * Room type converters that store a Date as epoch milliseconds and a BigDecimal as plain text,
 * with null passing through; text that does not parse reads back as null.
 */
package com.torvifen.km.sources.database

import androidx.room.TypeConverter

import java.math.BigDecimal
import java.util.Date

class Converters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun toTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun bigDecimalToString(value: BigDecimal?): String? {
        return value?.toPlainString()
    }

    @TypeConverter
    fun stringToBigDecimal(value: String?): BigDecimal? {
        return value?.toBigDecimalOrNull()
    }
}
