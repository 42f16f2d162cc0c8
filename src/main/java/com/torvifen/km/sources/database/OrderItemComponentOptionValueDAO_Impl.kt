/*
 * Stores OrderItemComponentOptionValueDB rows and reads them back by parent component id. Each
 * insert or update runs one adapter call inside its own transaction through CoroutinesRoom, so a
 * single row or a whole list is either committed or rolled back as one unit. Upsert instead runs
 * SharedUpsertBlock inside a suspending transaction. Both adapters are built once in init and
 * reused by every call on the instance.
 */
package com.torvifen.km.sources.database

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.withTransaction
import com.torvifen.km.model.local.OrderItemComponentOptionValueDB
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
class OrderItemComponentOptionValueDAO_Impl(database: AppDatabase) : OrderItemComponentOptionValueDAO() {
    val __db: RoomDatabase

    val __insertionAdapterOfOrderItemComponentOptionValueDB:
            SharedInsertionAdapter

    val __updateAdapterOfOrderItemComponentOptionValueDB:
            SharedUpdateAdapter

    init {
        this.__db = database

        this.__insertionAdapterOfOrderItemComponentOptionValueDB =
            SharedInsertionAdapter(this, database, 5)
        this.__updateAdapterOfOrderItemComponentOptionValueDB =
            SharedUpdateAdapter(
                this,
                database,
                5
            )
    }

    public override suspend fun insert(value: OrderItemComponentOptionValueDB): Long = CoroutinesRoom.execute(__db, true,
        Callable<Long> {
            // endTransaction in the finally block rolls back unless setTransactionSuccessful was
            // reached, so if the adapter throws, the table is left unchanged and the exception
            // reaches the caller.
            __db.beginTransaction()
            try {
                val _result: Long =
                    __insertionAdapterOfOrderItemComponentOptionValueDB.insertAndReturnId(value as OrderItemComponentOptionValueDB)
                __db.setTransactionSuccessful()
                return@Callable _result
            } finally {
                __db.endTransaction()
            }
        }
    )

    public override suspend fun update(value: OrderItemComponentOptionValueDB): Unit = CoroutinesRoom.execute(__db, true,
        Callable<Unit> {
            __db.beginTransaction()
            try {
                __updateAdapterOfOrderItemComponentOptionValueDB.handle(value as OrderItemComponentOptionValueDB)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    )

    /**
     * withTransaction suspends rather than blocks, which lets the block call suspend code while
     * all of its writes share one transaction.
     */
    public override suspend fun upsert(item: List<OrderItemComponentOptionValueDB>): Unit = __db.withTransaction(
        SharedUpsertBlock(this, item, 7)
    )

    /**
     * The whole list goes into one transaction, so a failure on any element also undoes the
     * elements written before it.
     */
    public override suspend fun insert(item: List<OrderItemComponentOptionValueDB>): List<Long> =
        CoroutinesRoom.execute(__db, true,
            Callable<List<Long>> {
                __db.beginTransaction()
                try {
                    val _result: List<Long> =
                        __insertionAdapterOfOrderItemComponentOptionValueDB.insertAndReturnIdsList(item)
                    __db.setTransactionSuccessful()
                    return@Callable _result
                } finally {
                    __db.endTransaction()
                }
            }
        )

    public override suspend fun update(item: List<OrderItemComponentOptionValueDB>): Unit =
        CoroutinesRoom.execute(__db, true,
            Callable<Unit> {
                __db.beginTransaction()
                try {
                    __updateAdapterOfOrderItemComponentOptionValueDB.handleMultiple(item)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.endTransaction()
                }
            }
        )

    // BaseDAO's upsert, which SharedUpsertBlock runs inside the transaction.
    suspend fun baseUpsert(item: List<OrderItemComponentOptionValueDB>) = super.upsert(item)

    public override suspend fun retrieveByIdOrderItemComponent(ids: List<String>): List<OrderItemComponentOptionValueDB> {
        // IN returns each matching row once even if a component id is repeated in ids, and with no
        // ORDER BY the row order is whatever SQLite produces.
        val _statement = queryWithIds("SELECT * FROM order_item_component_option_value WHERE idOrderItemComponent IN (?)", ids)
        return CoroutinesRoom.execute(__db, false, CancellationSignal(), Callable {
            // Inside the mapping lambda each column is found by name, and getColumnIndexOrThrow
            // fails if the result lacks one.
            __db.readRows(_statement) { _cursor ->
                OrderItemComponentOptionValueDB(
                    _cursor.getString(getColumnIndexOrThrow(_cursor, "id")),
                    _cursor.getString(getColumnIndexOrThrow(_cursor, "idOrderItemComponent")),
                    _cursor.getString(getColumnIndexOrThrow(_cursor, "value")),
                )
            }
        })
    }
}
