package com.torvifen.km.sources.database

import androidx.room.RoomDatabase
import arrow.core.ListKKt
import com.torvifen.km.model.local.OrderItemComponentOptionValueDB
import java.util.concurrent.Callable

/**
 * Room DAO for OrderItemComponentOptionValueDB. Each write runs in its own transaction, so a write
 * that throws leaves no partial rows.
 */
@Suppress("UNCHECKED_CAST")
class OrderItemComponentOptionValueDAO_Impl(database: AppDatabase) : ListKKt() {
    val __db: RoomDatabase

    val __insertionAdapterOfOrderItemComponentOptionValueDB:
            TaskDAO_Impl1

    val __updateAdapterOfOrderItemComponentOptionValueDB:
            TaskDAO_Impl2

    init {
        this.__db = database

        this.__insertionAdapterOfOrderItemComponentOptionValueDB =
            TaskDAO_Impl1(this, database, 5)
        this.__updateAdapterOfOrderItemComponentOptionValueDB =
            TaskDAO_Impl2(
                this,
                database,
                5
            )
    }

    /**
     * The cast runs inside the transaction. A value of another type throws before
     * setTransactionSuccessful, so nothing is committed.
     */
    public override suspend fun insert(value: Any): Any = ListKKt.execute(__db,
        Callable<Long> {
            __db.beginTransaction()
            try {
                val _result: Long =
                    __insertionAdapterOfOrderItemComponentOptionValueDB.insertAndReturnId(value as OrderItemComponentOptionValueDB)
                __db.setTransactionSuccessful()
                return@Callable _result
            } finally {
                // Runs even when the adapter throws. Ending without the success mark rolls the
                // transaction back.
                __db.internalEndTransaction()
            }
        }
    )

    public override suspend fun update(value: Any): Any = ListKKt.execute(__db,
        Callable<Unit> {
            __db.beginTransaction()
            try {
                __updateAdapterOfOrderItemComponentOptionValueDB.handle(value as OrderItemComponentOptionValueDB)
                __db.setTransactionSuccessful()
            } finally {
                __db.internalEndTransaction()
            }
        }
    )

    public override suspend fun upsert(item: List<OrderItemComponentOptionValueDB>): Any = ListKKt.withTransaction(__db,
        TaskDAO_ImplExternalSyntheticLambda0(this, item, 7)
    )

    /**
     * Returns one row id per item, in the same order as the list.
     */
    public override suspend fun insert(item: List<OrderItemComponentOptionValueDB>): Any =
        ListKKt.execute(__db,
            Callable<List<Long>> {
                __db.beginTransaction()
                try {
                    val _result: List<Long> =
                        __insertionAdapterOfOrderItemComponentOptionValueDB.insertAndReturnIdsList(item)
                    __db.setTransactionSuccessful()
                    return@Callable _result
                } finally {
                    __db.internalEndTransaction()
                }
            }
        )

    public override suspend fun update(item: ArrayList<OrderItemComponentOptionValueDB>): Any =
        ListKKt.execute(__db,
            Callable<Unit> {
                __db.beginTransaction()
                try {
                    // All rows are updated in one transaction. If any update throws, the earlier
                    // updates from this call are discarded too.
                    __updateAdapterOfOrderItemComponentOptionValueDB.handleMultiple(item)
                    __db.setTransactionSuccessful()
                } finally {
                    __db.internalEndTransaction()
                }
            }
        )
}
