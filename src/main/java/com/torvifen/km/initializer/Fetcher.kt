package com.torvifen.km.initializer

import android.database.Cursor

import java.math.BigDecimal
import java.util.Date

internal object Fetcher {

    data class OldSettings(
        val key: OldSettingName,
        val value: String
    )

    enum class OldSettingName {
        NET_DEVICE_NAME,
        COLUMN_NUMBER,
        SHOW_SUMMARY,
        SINGLE_LINE,
        TASK_ON_TIME,
        TASK_WAITING,
        REMOVE_DISPATCHED_ORDER_ITEM,
        BAR_DISPATCHED_ORDER_ITEM,
        USE_PROGRESS_BAR,
        PROGRESS_BAR_DURATION,
        PRINT_SINGLE_DISPATCHED_ORDER_ITEM,
        PRINT_ENTIRE_DISPATCHED_TASK,
    }

    /**
     * Returns null for a SQL NULL column instead of the cursor's 0 default, so missing values stay
     * distinguishable from real zeros.
     */
    @JvmStatic
    fun Cursor.getLong(columnName: String) =
        if (isNull(getColumnIndex(columnName))) null else getLong(getColumnIndex(columnName))

    /**
     * Any nonzero integer reads as true; NULL stays null.
     */
    @JvmStatic
    fun Cursor.getBoolean(columnName: String) =
        if (isNull(getColumnIndex(columnName))) null else getInt(getColumnIndex(columnName)) != 0

    /**
     * The column is parsed from its text form, so non-numeric text throws NumberFormatException.
     */
    @JvmStatic
    fun Cursor.getDecimal(columnName: String) =
        if (isNull(getColumnIndex(columnName))) null else BigDecimal(
            getString(
                getColumnIndex(
                    columnName
                )
            )
        )

    // Stored value is in seconds
    @JvmStatic
    fun Cursor.getDate(columnName: String) =
        if (isNull(getColumnIndex(columnName))) null else Date(getLong(getColumnIndex(columnName)) * 1000)

    /**
     * The inner getString(Int) resolves to the Cursor member, not this extension, so there is no
     * recursion.
     */
    @JvmStatic
    fun Cursor.getString(columnName: String) =
        if (isNull(getColumnIndex(columnName))) null else getString(getColumnIndex(columnName))

    @JvmStatic
    fun Cursor.getInt(columnName: String) =
        if (isNull(getColumnIndex(columnName))) null else getInt(getColumnIndex(columnName))

}
