package com.torvifen.km.sources.database

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import com.torvifen.km.model.local.OrderDB
import java.util.ArrayList
import java.util.concurrent.Callable

/**
 * Reads orders from [statement]: variants 0 and 1 read a single row, 2 and 3 a list.
 * Variants 0 and 2 release the statement after the read, 1 and 3 only when finalized.
 */
class OrderQueryCallable(
    private val dao: OrderDAO_Impl,
    private val statement: RoomSQLiteQuery,
    private val variant: Int,
) : Callable<Any?> {
    /**
     * Reads only the first row of the result; an empty result gives null.
     */
    private fun querySingle(): OrderDB? {
        val db = dao.__db
        val converters = dao.__converters
        val cursor: Cursor = db.query(statement)
        try {
            // Columns are found by name once, so the column order of SELECT * does not matter. A
            // missing column throws IllegalArgumentException before any row is read.
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val currentCourseIndex = getColumnIndexOrThrow(cursor, "currentCourse")
            val openingTimeIndex = getColumnIndexOrThrow(cursor, "openingTime")
            val lastServiceTimeIndex = getColumnIndexOrThrow(cursor, "lastServiceTime")
            val sendRequestDataIndex = getColumnIndexOrThrow(cursor, "sendRequestData")
            val noteIndex = getColumnIndexOrThrow(cursor, "note")
            val descriptionIndex = getColumnIndexOrThrow(cursor, "description")
            val roomDescriptionIndex = getColumnIndexOrThrow(cursor, "roomDescription")
            val userIndex = getColumnIndexOrThrow(cursor, "user")
            val customerDescriptionIndex = getColumnIndexOrThrow(cursor, "customerDescription")
            val dueDateIndex = getColumnIndexOrThrow(cursor, "dueDate")
            val deliveryModeIndex = getColumnIndexOrThrow(cursor, "deliveryMode")
            val otherDeliveryDescriptionIndex = getColumnIndexOrThrow(cursor, "otherDeliveryDescription")
            val lastUpdateIndex = getColumnIndexOrThrow(cursor, "lastUpdate")
            val coverChargeIndex = getColumnIndexOrThrow(cursor, "coverCharge")
            // Each nullable column is tested with isNull first, because getLong and getInt return
            // 0 for NULL and a stored NULL would look like a real 0. currentCourse has no such
            // check, so NULL there reads as 0.
            return if (cursor.moveToFirst()) {
                OrderDB(
                    id = if (cursor.isNull(idIndex)) null else cursor.getString(idIndex),
                    currentCourse = cursor.getInt(currentCourseIndex),
                    openingTime = converters.fromTimestamp(if (cursor.isNull(openingTimeIndex)) null else cursor.getLong(openingTimeIndex)),
                    lastServiceTime = converters.fromTimestamp(if (cursor.isNull(lastServiceTimeIndex)) null else cursor.getLong(lastServiceTimeIndex)),
                    sendRequestData = converters.fromTimestamp(if (cursor.isNull(sendRequestDataIndex)) null else cursor.getLong(sendRequestDataIndex)),
                    note = if (cursor.isNull(noteIndex)) null else cursor.getString(noteIndex),
                    description = if (cursor.isNull(descriptionIndex)) null else cursor.getString(descriptionIndex),
                    roomDescription = if (cursor.isNull(roomDescriptionIndex)) null else cursor.getString(roomDescriptionIndex),
                    user = if (cursor.isNull(userIndex)) null else cursor.getString(userIndex),
                    customerDescription = if (cursor.isNull(customerDescriptionIndex)) null else cursor.getString(customerDescriptionIndex),
                    dueDate = converters.fromTimestamp(if (cursor.isNull(dueDateIndex)) null else cursor.getLong(dueDateIndex)),
                    deliveryMode = if (cursor.isNull(deliveryModeIndex)) null else cursor.getString(deliveryModeIndex),
                    otherDeliveryDescription = if (cursor.isNull(otherDeliveryDescriptionIndex)) null else cursor.getString(otherDeliveryDescriptionIndex),
                    lastUpdate = converters.fromTimestamp(if (cursor.isNull(lastUpdateIndex)) null else cursor.getLong(lastUpdateIndex)),
                    coverCharge = if (cursor.isNull(coverChargeIndex)) null else cursor.getInt(coverChargeIndex),
                )
            } else {
                null
            }
        } finally {
            // The cursor is always closed, even when reading throws. Only variant 0 releases the
            // statement here; variant 1 keeps it because its flow runs the statement again.
            cursor.close()
            if (variant == 0) {
                statement.release()
            }
        }
    }

    private fun queryList(): ArrayList<OrderDB> {
        val db = dao.__db
        val converters = dao.__converters
        val cursor: Cursor = db.query(statement)
        try {
            val idIndex = getColumnIndexOrThrow(cursor, "id")
            val currentCourseIndex = getColumnIndexOrThrow(cursor, "currentCourse")
            val openingTimeIndex = getColumnIndexOrThrow(cursor, "openingTime")
            val lastServiceTimeIndex = getColumnIndexOrThrow(cursor, "lastServiceTime")
            val sendRequestDataIndex = getColumnIndexOrThrow(cursor, "sendRequestData")
            val noteIndex = getColumnIndexOrThrow(cursor, "note")
            val descriptionIndex = getColumnIndexOrThrow(cursor, "description")
            val roomDescriptionIndex = getColumnIndexOrThrow(cursor, "roomDescription")
            val userIndex = getColumnIndexOrThrow(cursor, "user")
            val customerDescriptionIndex = getColumnIndexOrThrow(cursor, "customerDescription")
            val dueDateIndex = getColumnIndexOrThrow(cursor, "dueDate")
            val deliveryModeIndex = getColumnIndexOrThrow(cursor, "deliveryMode")
            val otherDeliveryDescriptionIndex = getColumnIndexOrThrow(cursor, "otherDeliveryDescription")
            val lastUpdateIndex = getColumnIndexOrThrow(cursor, "lastUpdate")
            val coverChargeIndex = getColumnIndexOrThrow(cursor, "coverCharge")
            // Capacity comes from the row count, so the list never grows while filling. An empty
            // result returns an empty list, never null.
            val destination = ArrayList<OrderDB>(cursor.getCount())
            while (cursor.moveToNext()) {
                destination.add(
                    OrderDB(
                        id = if (cursor.isNull(idIndex)) null else cursor.getString(idIndex),
                        currentCourse = cursor.getInt(currentCourseIndex),
                        openingTime = converters.fromTimestamp(if (cursor.isNull(openingTimeIndex)) null else cursor.getLong(openingTimeIndex)),
                        lastServiceTime = converters.fromTimestamp(if (cursor.isNull(lastServiceTimeIndex)) null else cursor.getLong(lastServiceTimeIndex)),
                        sendRequestData = converters.fromTimestamp(if (cursor.isNull(sendRequestDataIndex)) null else cursor.getLong(sendRequestDataIndex)),
                        note = if (cursor.isNull(noteIndex)) null else cursor.getString(noteIndex),
                        description = if (cursor.isNull(descriptionIndex)) null else cursor.getString(descriptionIndex),
                        roomDescription = if (cursor.isNull(roomDescriptionIndex)) null else cursor.getString(roomDescriptionIndex),
                        user = if (cursor.isNull(userIndex)) null else cursor.getString(userIndex),
                        customerDescription = if (cursor.isNull(customerDescriptionIndex)) null else cursor.getString(customerDescriptionIndex),
                        dueDate = converters.fromTimestamp(if (cursor.isNull(dueDateIndex)) null else cursor.getLong(dueDateIndex)),
                        deliveryMode = if (cursor.isNull(deliveryModeIndex)) null else cursor.getString(deliveryModeIndex),
                        otherDeliveryDescription = if (cursor.isNull(otherDeliveryDescriptionIndex)) null else cursor.getString(otherDeliveryDescriptionIndex),
                        lastUpdate = converters.fromTimestamp(if (cursor.isNull(lastUpdateIndex)) null else cursor.getLong(lastUpdateIndex)),
                        coverCharge = if (cursor.isNull(coverChargeIndex)) null else cursor.getInt(coverChargeIndex),
                    ),
                )
            }
            return destination
        } finally {
            cursor.close()
            // Only variant 2 releases here; variant 3 keeps the statement for repeated runs.
            if (variant == 2) {
                statement.release()
            }
        }
    }

    /**
     * Releases the statement of variants 1 and 3 once the callable is garbage collected, since
     * those variants never release it after a read.
     */
    protected fun finalize() {
        when (variant) {
            1, 3 -> statement.release()
        }
    }

    override fun call(): Any? =
        when (variant) {
            // Every variant other than 0 and 1 reads a list.
            0, 1 -> querySingle()
            else -> queryList()
        }
}
