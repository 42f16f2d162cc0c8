/*
 * Reads rows of the legacy database through an Android Cursor and turns each one into a new Room
 * entity or a legacy setting pair. The Cursor extensions look a column up by name on every call
 * and return null for SQL NULL. The row mappers then apply !! to each column the entity requires,
 * so a NULL there throws NullPointerException and that row is not mapped. Dates are stored in
 * seconds, so a stored 90 becomes 90000 milliseconds.
 */
package com.torvifen.km.initializer

import android.database.Cursor
import com.torvifen.km.model.local.CategoryDB
import com.torvifen.km.model.local.ClockDB
import com.torvifen.km.model.local.OrderDB
import com.torvifen.km.model.local.OrderItemDB
import com.torvifen.km.model.local.OrderItemDiffDB
import com.torvifen.km.model.local.OrderItemOptionValueDB
import com.torvifen.km.model.local.TaskDB

import java.math.BigDecimal
import java.util.Date

internal object Fetcher {

    /**
     * One key/value pair of the legacy settings table; the value is kept as the raw stored text.
     */
    data class OldSettings(
        val key: OldSettingName,
        val value: String
    )

    /**
     * Each constant must match a stored key exactly, because oldSettingRow resolves keys with
     * valueOf, which throws IllegalArgumentException for any other text, for example a lowercase
     * "column_number".
     */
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

    @JvmStatic
    fun Cursor.getLong(columnName: String) =
        if (isNull(getColumnIndex(columnName))) null else getLong(getColumnIndex(columnName))

    /**
     * Any non-zero integer reads as true, so a stored 2 gives true and 0 gives false; SQL NULL
     * gives null.
     */
    @JvmStatic
    fun Cursor.getBoolean(columnName: String) =
        if (isNull(getColumnIndex(columnName))) null else getInt(getColumnIndex(columnName)) != 0

    /**
     * Parses the column's text with BigDecimal(String), so "12.50" keeps its scale of two; text
     * that is not a number throws NumberFormatException.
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

    @JvmStatic
    fun Cursor.getString(columnName: String) =
        if (isNull(getColumnIndex(columnName))) null else getString(getColumnIndex(columnName))

    @JvmStatic
    fun Cursor.getInt(columnName: String) =
        if (isNull(getColumnIndex(columnName))) null else getInt(getColumnIndex(columnName))

    // Row mappers of the legacy tables; the columns carry the names of the new entities' fields.

    fun oldSettingRow(cursor: Cursor) = with(cursor) { OldSettings(OldSettingName.valueOf(getString("key")!!), getString("value")!!) }

    fun clockRow(cursor: Cursor) = with(cursor) { ClockDB(getString("id")!!, getLong("clock")!!, getBoolean("live")!!) }

    // The colour is given afresh by position, so the legacy one is not read.
    fun categoryRow(cursor: Cursor) = with(cursor) { CategoryDB(getString("id")!!, getString("description")!!, 0, getBoolean("live")!!) }

    // The legacy order has no lastUpdate: it starts at openingTime.
    fun orderRow(cursor: Cursor) = with(cursor) {
        // The arguments are positional up to the named coverCharge, so their order must follow
        // OrderDB's constructor; the optional dates and texts pass null through.
        OrderDB(
            getString("id")!!, getInt("currentCourse")!!, getDate("openingTime")!!, getDate("lastServiceTime"),
            getDate("sendRequestData"), getString("note"), getString("description")!!, getString("roomDescription"),
            getString("user")!!, getString("customerDescription"), getDate("dueDate"), getString("deliveryMode"),
            getString("otherDeliveryDescription"), coverCharge = getInt("coverCharge")
        )
    }

    fun taskRow(cursor: Cursor) = with(cursor) {
        TaskDB(getString("id")!!, getString("idOrder")!!, getDate("creationTime")!!, getDate("lastUpdate")!!, getLong("clock")!!, getBoolean("live")!!)
    }

    // currentCourse is NULL for an item whose order is missing; it then reads as 0.
    fun orderItemRow(cursor: Cursor) = with(cursor) {
        // menuNumber, note and weight may be null; every other column is required, and a NULL in
        // one of them throws NullPointerException from !!.
        OrderItemDB(
            getString("id")!!, getString("idOrder")!!, getString("description")!!, getString("menuDescription"),
            getString("idMenu"), getInt("menuNumber"), getDecimal("quantity")!!, getString("idSku")!!,
            getString("idCategory")!!, getInt("preparedQuantity")!!, getInt("course")!!, getInt("currentCourse") ?: 0,
            getInt("rowNumber")!!, getString("note"), getDecimal("weight"), getBoolean("live")!!
        )
    }

    fun optionValueRow(cursor: Cursor) = with(cursor) { OrderItemOptionValueDB(getString("id")!!, getString("idOrderItem")!!, getString("value")!!) }

    fun diffRow(cursor: Cursor) = with(cursor) {
        OrderItemDiffDB(getString("id")!!, getString("idOrder")!!, getString("idOrderItem")!!, getDecimal("diffQuantity")!!, getString("status")!!)
    }
}
