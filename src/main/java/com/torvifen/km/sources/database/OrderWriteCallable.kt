package com.torvifen.km.sources.database

import androidx.room.RoomDatabase
import com.torvifen.km.model.local.OrderDB
import java.util.concurrent.Callable

/** Variant 0 inserts [obj] and returns its row id, any other variant updates it. */
class OrderWriteCallable(
    private val dao: OrderDAO_Impl,
    private val obj: OrderDB,
    private val variant: Int,
) : Callable<Any?> {
    override fun call(): Any? =
        when (variant) {
            0 -> {
                val database: RoomDatabase = dao.__db
                // setTransactionSuccessful runs only when the insert returns, so a throwing insert
                // reaches endTransaction unmarked and is rolled back.
                database.beginTransaction()
                try {
                    val id = dao.__insertionAdapterOfOrderDB.insertAndReturnId(obj)
                    database.setTransactionSuccessful()
                    id
                } finally {
                    database.endTransaction()
                }
            }

            else -> {
                val database: RoomDatabase = dao.__db
                database.beginTransaction()
                try {
                    // The count of updated rows is discarded, and zero matches is not an error.
                    dao.__updateAdapterOfOrderDB.handle(obj)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                // Unit gives the update branch a value, because call must return one.
                Unit
            }
        }
}
