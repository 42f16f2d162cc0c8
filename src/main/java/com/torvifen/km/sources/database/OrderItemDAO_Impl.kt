package com.torvifen.km.sources.database

import androidx.room.RoomDatabase
import arrow.core.ListKKt
import com.torvifen.km.model.local.OrderItemDB
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
class OrderItemDAO_Impl(database: AppDatabase) : ListKKt() {
    val __db: RoomDatabase

    /**
     * Used by OrderItemDAO_Impl7 to turn the quantity and weight text columns into BigDecimal.
     */
    val __converters: Result.Companion = Result.Companion()

    val __insertionAdapterOfOrderItemDB: TaskDAO_Impl1

    val __updateAdapterOfOrderItemDB:
            TaskDAO_Impl2

    init {
        this.__db = database

        this.__insertionAdapterOfOrderItemDB =
            TaskDAO_Impl1(this, database, 6)
        this.__updateAdapterOfOrderItemDB =
            TaskDAO_Impl2(
                this,
                database,
                6
            )
    }

    /**
     * A value that is not an OrderItemDB fails the cast inside the transaction, so nothing is
     * written.
     */
    public override suspend fun insert(value: Any): Any = ListKKt.execute(__db,
        Callable<Long> {
            __db.beginTransaction()
            try {
                val _result: Long =
                    __insertionAdapterOfOrderItemDB.insertAndReturnId(value as OrderItemDB)
                __db.setTransactionSuccessful()
                return@Callable _result
            } finally {
                // Runs on success and on failure. Without the success mark the insert is rolled
                // back.
                __db.internalEndTransaction()
            }
        }
    )

    public override suspend fun update(value: Any): Any = ListKKt.execute(__db,
        Callable<Unit> {
            __db.beginTransaction()
            try {
                __updateAdapterOfOrderItemDB.handle(value as OrderItemDB)
                __db.setTransactionSuccessful()
            } finally {
                __db.internalEndTransaction()
            }
        }
    )

    public override suspend fun upsert(item: List<OrderItemDB>): Any = ListKKt.withTransaction(__db,
        TaskDAO_ImplExternalSyntheticLambda0(this, item, 8)
    )

    /**
     * Row ids come back in the same order as the items.
     */
    public override suspend fun insert(item: List<OrderItemDB>): Any = ListKKt.execute(__db,
        Callable<List<Long>> {
            __db.beginTransaction()
            try {
                val _result: List<Long> =
                    __insertionAdapterOfOrderItemDB.insertAndReturnIdsList(item)
                __db.setTransactionSuccessful()
                return@Callable _result
            } finally {
                __db.internalEndTransaction()
            }
        }
    )

    public override suspend fun update(item: ArrayList<OrderItemDB>): Any = ListKKt.execute(__db,
        Callable<Unit> {
            __db.beginTransaction()
            try {
                // The whole batch shares one transaction, so one failing update discards every
                // update in this call.
                __updateAdapterOfOrderItemDB.handleMultiple(item)
                __db.setTransactionSuccessful()
            } finally {
                __db.internalEndTransaction()
            }
        }
    )
}
