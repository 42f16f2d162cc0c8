package com.torvifen.km.sources.database

import androidx.room.RoomDatabase
import com.torvifen.km.model.local.OrderDB
import java.util.concurrent.Callable

/** Variant 0 inserts [list] and returns the row ids, any other variant updates it. */
class OrderListWriteCallable(
    private val dao: OrderDAO_Impl,
    private val list: List<OrderDB>,
    private val variant: Int,
) : Callable<Any?> {
    override fun call(): Any? =
        when (variant) {
            0 -> {
                val database: RoomDatabase = dao.__db
                // All rows share one transaction, so a failure on any row rolls back the rows
                // already inserted.
                database.beginTransaction()
                try {
                    val ids = dao.__insertionAdapterOfOrderDB.insertAndReturnIdsList(list)
                    database.setTransactionSuccessful()
                    ids
                } finally {
                    database.endTransaction()
                }
            }

            else -> {
                val database: RoomDatabase = dao.__db
                database.beginTransaction()
                try {
                    // Every entity is updated by its own id inside one transaction, so either all
                    // updates commit or none do.
                    dao.__updateAdapterOfOrderDB.handleMultiple(list)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                // Unit gives the update branch a value, because call must return one.
                Unit
            }
        }
}
