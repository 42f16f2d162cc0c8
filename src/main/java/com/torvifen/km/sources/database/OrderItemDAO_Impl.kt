/*
 * Reads and writes OrderItemDB rows in the order_item table. Single-row and list inserts and
 * updates each open their own transaction inside CoroutinesRoom.execute and commit only after the
 * adapter call returns, while upsert runs SharedUpsertBlock inside a suspending transaction. The
 * two read methods build an IN query from a list of ids and hand it to OrderItemRowsCallable. That
 * callable walks the cursor, turns the text quantity and weight columns into BigDecimal through
 * the shared Converters instance, and returns one OrderItemDB per row. It closes the cursor and
 * releases the statement when it finishes, so each instance serves exactly one query.
 */
package com.torvifen.km.sources.database

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.torvifen.km.model.local.OrderItemDB
import java.math.BigDecimal
import java.util.concurrent.Callable
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction

/**
 * The nested callable reaches back into __db and __converters through its dao reference, so those
 * fields have to stay visible to it.
 */
@Suppress("UNCHECKED_CAST")
class OrderItemDAO_Impl(database: AppDatabase) : OrderItemDAO() {
    /**
     * Shared handle for every transaction and query here, assigned in init before the adapters
     * that also receive the database.
     */
    val __db: RoomDatabase

    /**
     * Used by OrderItemRowsCallable to turn the quantity and weight text columns into BigDecimal.
     */
    val __converters: Converters = Converters()

    val __insertionAdapterOfOrderItemDB: SharedInsertionAdapter

    val __updateAdapterOfOrderItemDB:
            SharedUpdateAdapter

    /**
     * Only fields are set up here: __db first, then the two adapters built from this DAO and the
     * database. No SQL runs at construction.
     */
    init {
        this.__db = database

        this.__insertionAdapterOfOrderItemDB =
            SharedInsertionAdapter(this, database, 6)
        this.__updateAdapterOfOrderItemDB =
            SharedUpdateAdapter(
                this,
                database,
                6
            )
    }

    /**
     * The commit in finally happens after setTransactionSuccessful and before the returned row id
     * reaches the caller.
     */
    public override suspend fun insert(value: OrderItemDB): Long = CoroutinesRoom.execute(__db, true,
        Callable<Long> {
            // The transaction is opened inside the callable, so beginTransaction and
            // endTransaction run on the same thread within one call.
            __db.beginTransaction()
            try {
                val _result: Long =
                    __insertionAdapterOfOrderItemDB.insertAndReturnId(value as OrderItemDB)
                // This has to follow the adapter call: if the insert throws, this line is skipped
                // and endTransaction rolls the insert back.
                __db.setTransactionSuccessful()
                return@Callable _result
            } finally {
                // Runs on both success and failure, so the connection is never left inside an open
                // transaction.
                __db.endTransaction()
            }
        }
    )

    /**
     * Same transaction shape as the single insert, but nothing from the adapter's handle call is
     * passed back, so the method yields Unit.
     */
    public override suspend fun update(value: OrderItemDB): Unit = CoroutinesRoom.execute(__db, true,
        Callable<Unit> {
            __db.beginTransaction()
            try {
                __updateAdapterOfOrderItemDB.handle(value as OrderItemDB)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    )

    /**
     * Unlike the other writes, this uses a suspending transaction, so the block can call suspend
     * code and all of its writes commit or roll back together.
     */
    public override suspend fun upsert(item: List<OrderItemDB>): Unit = __db.withTransaction(
        SharedUpsertBlock(this, item, 8)
    )

    /**
     * The whole list is inserted in one transaction: a failure on any element also rolls back the
     * ones before it. The adapter's ids come back as a List<Long>.
     */
    public override suspend fun insert(item: List<OrderItemDB>): List<Long> = CoroutinesRoom.execute(__db, true,
        Callable<List<Long>> {
            __db.beginTransaction()
            try {
                val _result: List<Long> =
                    __insertionAdapterOfOrderItemDB.insertAndReturnIdsList(item)
                __db.setTransactionSuccessful()
                return@Callable _result
            } finally {
                __db.endTransaction()
            }
        }
    )

    /**
     * handleMultiple runs inside a single transaction, so either every update in the batch is kept
     * or none is.
     */
    public override suspend fun update(item: List<OrderItemDB>): Unit = CoroutinesRoom.execute(__db, true,
        Callable<Unit> {
            __db.beginTransaction()
            try {
                __updateAdapterOfOrderItemDB.handleMultiple(item)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    )

    // BaseDAO's upsert, which SharedUpsertBlock runs inside the transaction.
    suspend fun baseUpsert(item: List<OrderItemDB>) = super.upsert(item)

    /**
     * Looks items up by their own id. An id repeated in the list still gives each row once under
     * IN, and with no ORDER BY the row order is not tied to the order of ids.
     */
    public override suspend fun retrieveOrderItems(ids: List<String>): List<OrderItemDB> {
        val _statement = queryWithIds("SELECT * FROM order_item WHERE id in (?)", ids)
        // false reads without a transaction; classId 0 selects the first branch of
        // OrderItemRowsCallable.
        return CoroutinesRoom.execute(__db, false, CancellationSignal(), OrderItemRowsCallable(this, _statement, 0))
    }

    public override suspend fun retrieveOrderItemsByIdOrder(ids: List<String>): List<OrderItemDB> {
        // Filters on idOrder, so one id can match many rows: two order ids with three items each
        // give six OrderItemDB.
        val _statement = queryWithIds("SELECT * FROM order_item WHERE idOrder in (?)", ids)
        // classId 1 is not 0, so the callable takes its else branch.
        return CoroutinesRoom.execute(__db, false, CancellationSignal(), OrderItemRowsCallable(this, _statement, 1))
    }

    /**
     * Runs one prepared statement and maps its cursor into a list. Because call releases the
     * statement, every query needs a new instance with a fresh statement.
     */
    class OrderItemRowsCallable(
        private val dao: OrderItemDAO_Impl,
        private val statement: RoomSQLiteQuery,
        classId: Int
    ) : Callable<ArrayList<OrderItemDB>> {

        // Selects the query variant; both branches map rows into OrderItemDB the same way.
        private val classId: Int = classId

        /**
         * Declared nullable, but both branches return a list; an empty result gives an empty list,
         * not null.
         */
        override fun call(): ArrayList<OrderItemDB>? {
            return when (classId) {
                0 -> {
                    // Everything after this line sits in try, so the cursor is closed even if
                    // mapping a row throws.
                    val _cursor: Cursor = query(dao.__db, statement, false, null)
                    try {
                        // Column positions are resolved once before the loop so each row is read
                        // by index. A result missing any of these names throws before a single row
                        // is mapped.
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfIdOrder: Int =
                            getColumnIndexOrThrow(_cursor, "idOrder")
                        val _cursorIndexOfDescription: Int =
                            getColumnIndexOrThrow(_cursor, "description")
                        val _cursorIndexOfMenuDescription: Int =
                            getColumnIndexOrThrow(_cursor, "menuDescription")
                        val _cursorIndexOfIdMenu: Int = getColumnIndexOrThrow(_cursor, "idMenu")
                        val _cursorIndexOfMenuNumber: Int =
                            getColumnIndexOrThrow(_cursor, "menuNumber")
                        val _cursorIndexOfQuantity: Int =
                            getColumnIndexOrThrow(_cursor, "quantity")
                        val _cursorIndexOfIdSku: Int = getColumnIndexOrThrow(_cursor, "idSku")
                        val _cursorIndexOfIdCategory: Int =
                            getColumnIndexOrThrow(_cursor, "idCategory")
                        val _cursorIndexOfPreparedQuantity: Int =
                            getColumnIndexOrThrow(_cursor, "preparedQuantity")
                        val _cursorIndexOfCourse: Int = getColumnIndexOrThrow(_cursor, "course")
                        val _cursorIndexOfCurrentCourse: Int =
                            getColumnIndexOrThrow(_cursor, "currentCourse")
                        val _cursorIndexOfRowNumber: Int =
                            getColumnIndexOrThrow(_cursor, "rowNumber")
                        val _cursorIndexOfNote: Int = getColumnIndexOrThrow(_cursor, "note")
                        val _cursorIndexOfWeight: Int = getColumnIndexOrThrow(_cursor, "weight")
                        val _cursorIndexOfLive: Int = getColumnIndexOrThrow(_cursor, "live")
                        // getCount sizes the list up front: a 12-row result allocates capacity 12,
                        // so adding rows never grows the backing array.
                        val _result: ArrayList<OrderItemDB> = ArrayList<OrderItemDB>(_cursor.getCount())
                        // moveToNext starts before the first row and returns false after the last,
                        // so an empty cursor skips the loop entirely.
                        while (_cursor.moveToNext()) {
                            val _item: OrderItemDB
                            // Each nullable text column is checked with isNull first, so a SQL
                            // NULL becomes a Kotlin null.
                            val _tmpId: String?
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null
                            } else {
                                _tmpId = _cursor.getString(_cursorIndexOfId)
                            }
                            val _tmpIdOrder: String?
                            if (_cursor.isNull(_cursorIndexOfIdOrder)) {
                                _tmpIdOrder = null
                            } else {
                                _tmpIdOrder = _cursor.getString(_cursorIndexOfIdOrder)
                            }
                            val _tmpDescription: String?
                            if (_cursor.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null
                            } else {
                                _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                            }
                            val _tmpMenuDescription: String?
                            if (_cursor.isNull(_cursorIndexOfMenuDescription)) {
                                _tmpMenuDescription = null
                            } else {
                                _tmpMenuDescription = _cursor.getString(_cursorIndexOfMenuDescription)
                            }
                            val _tmpIdMenu: String?
                            if (_cursor.isNull(_cursorIndexOfIdMenu)) {
                                _tmpIdMenu = null
                            } else {
                                _tmpIdMenu = _cursor.getString(_cursorIndexOfIdMenu)
                            }
                            // The isNull check keeps a NULL menuNumber as null instead of reading
                            // it with getInt.
                            val _tmpMenuNumber: Int?
                            if (_cursor.isNull(_cursorIndexOfMenuNumber)) {
                                _tmpMenuNumber = null
                            } else {
                                _tmpMenuNumber = _cursor.getInt(_cursorIndexOfMenuNumber)
                            }
                            // quantity is stored as text and read raw here; the converter on the
                            // next step turns it into a BigDecimal.
                            val _tmp: String?
                            if (_cursor.isNull(_cursorIndexOfQuantity)) {
                                _tmp = null
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfQuantity)
                            }
                            // The !! demands a non-null result. If the converter returns null for
                            // this row, a NullPointerException ends the call, and the finally
                            // block still closes the cursor and releases the statement.
                            val _tmpQuantity: BigDecimal = dao.__converters.stringToBigDecimal(_tmp)!!
                            val _tmpIdSku: String?
                            if (_cursor.isNull(_cursorIndexOfIdSku)) {
                                _tmpIdSku = null
                            } else {
                                _tmpIdSku = _cursor.getString(_cursorIndexOfIdSku)
                            }
                            val _tmpIdCategory: String?
                            if (_cursor.isNull(_cursorIndexOfIdCategory)) {
                                _tmpIdCategory = null
                            } else {
                                _tmpIdCategory = _cursor.getString(_cursorIndexOfIdCategory)
                            }
                            // preparedQuantity, course, currentCourse and rowNumber are read with
                            // getInt and no isNull check, matching the non-null Int fields they
                            // fill.
                            val _tmpPreparedQuantity: Int =
                                _cursor.getInt(_cursorIndexOfPreparedQuantity)
                            val _tmpCourse: Int = _cursor.getInt(_cursorIndexOfCourse)
                            val _tmpCurrentCourse: Int = _cursor.getInt(_cursorIndexOfCurrentCourse)
                            val _tmpRowNumber: Int = _cursor.getInt(_cursorIndexOfRowNumber)
                            val _tmpNote: String?
                            if (_cursor.isNull(_cursorIndexOfNote)) {
                                _tmpNote = null
                            } else {
                                _tmpNote = _cursor.getString(_cursorIndexOfNote)
                            }
                            // Unlike quantity, weight may stay null, because the converter's
                            // result is passed on without !!.
                            val _tmp_: String?
                            if (_cursor.isNull(_cursorIndexOfWeight)) {
                                _tmp_ = null
                            } else {
                                _tmp_ = _cursor.getString(_cursorIndexOfWeight)
                            }
                            val _tmpWeight: BigDecimal? = dao.__converters.stringToBigDecimal(_tmp_)
                            val _tmpLive: Boolean
                            // live is stored as an integer and any nonzero value counts as true,
                            // so 1 gives true and 0 gives false.
                            _tmpLive = _cursor.getInt(_cursorIndexOfLive) != 0
                            // Arguments are positional, so their order must match OrderItemDB's
                            // constructor. Swapping two values of the same type, such as course
                            // and currentCourse, would still compile but fill the wrong fields.
                            _item = OrderItemDB(
                                _tmpId,
                                _tmpIdOrder,
                                _tmpDescription,
                                _tmpMenuDescription,
                                _tmpIdMenu,
                                _tmpMenuNumber,
                                _tmpQuantity,
                                _tmpIdSku,
                                _tmpIdCategory,
                                _tmpPreparedQuantity,
                                _tmpCourse,
                                _tmpCurrentCourse,
                                _tmpRowNumber,
                                _tmpNote,
                                _tmpWeight,
                                _tmpLive
                            )
                            _result.add(_item)
                        }
                        // Value of the try block, handed back once the finally block has closed
                        // the cursor.
                        _result
                    } finally {
                        // The cursor is closed first, then release gives the statement back to
                        // Room; after that this callable must not run it again.
                        _cursor.close()
                        statement.release()
                    }
                }

                else -> {
                    // Taken for any classId other than 0, including the 1 used by
                    // retrieveOrderItemsByIdOrder. Its mapping mirrors the first branch step for
                    // step, so a column change has to be made in both.
                    val _cursor: Cursor = query(dao.__db, statement, false, null)
                    try {
                        // Indices are looked up again on this branch's own cursor before any row
                        // is read.
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfIdOrder: Int =
                            getColumnIndexOrThrow(_cursor, "idOrder")
                        val _cursorIndexOfDescription: Int =
                            getColumnIndexOrThrow(_cursor, "description")
                        val _cursorIndexOfMenuDescription: Int =
                            getColumnIndexOrThrow(_cursor, "menuDescription")
                        val _cursorIndexOfIdMenu: Int = getColumnIndexOrThrow(_cursor, "idMenu")
                        val _cursorIndexOfMenuNumber: Int =
                            getColumnIndexOrThrow(_cursor, "menuNumber")
                        val _cursorIndexOfQuantity: Int =
                            getColumnIndexOrThrow(_cursor, "quantity")
                        val _cursorIndexOfIdSku: Int = getColumnIndexOrThrow(_cursor, "idSku")
                        val _cursorIndexOfIdCategory: Int =
                            getColumnIndexOrThrow(_cursor, "idCategory")
                        val _cursorIndexOfPreparedQuantity: Int =
                            getColumnIndexOrThrow(_cursor, "preparedQuantity")
                        val _cursorIndexOfCourse: Int = getColumnIndexOrThrow(_cursor, "course")
                        val _cursorIndexOfCurrentCourse: Int =
                            getColumnIndexOrThrow(_cursor, "currentCourse")
                        val _cursorIndexOfRowNumber: Int =
                            getColumnIndexOrThrow(_cursor, "rowNumber")
                        val _cursorIndexOfNote: Int = getColumnIndexOrThrow(_cursor, "note")
                        val _cursorIndexOfWeight: Int = getColumnIndexOrThrow(_cursor, "weight")
                        val _cursorIndexOfLive: Int = getColumnIndexOrThrow(_cursor, "live")
                        // Capacity comes from the row count, exactly as in the first branch.
                        val _result: ArrayList<OrderItemDB> = ArrayList<OrderItemDB>(_cursor.getCount())
                        // The loop body runs zero times when no order matches.
                        while (_cursor.moveToNext()) {
                            val _item: OrderItemDB
                            val _tmpId: String?
                            if (_cursor.isNull(_cursorIndexOfId)) {
                                _tmpId = null
                            } else {
                                _tmpId = _cursor.getString(_cursorIndexOfId)
                            }
                            val _tmpIdOrder: String?
                            if (_cursor.isNull(_cursorIndexOfIdOrder)) {
                                _tmpIdOrder = null
                            } else {
                                _tmpIdOrder = _cursor.getString(_cursorIndexOfIdOrder)
                            }
                            val _tmpDescription: String?
                            if (_cursor.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null
                            } else {
                                _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
                            }
                            val _tmpMenuDescription: String?
                            if (_cursor.isNull(_cursorIndexOfMenuDescription)) {
                                _tmpMenuDescription = null
                            } else {
                                _tmpMenuDescription = _cursor.getString(_cursorIndexOfMenuDescription)
                            }
                            val _tmpIdMenu: String?
                            if (_cursor.isNull(_cursorIndexOfIdMenu)) {
                                _tmpIdMenu = null
                            } else {
                                _tmpIdMenu = _cursor.getString(_cursorIndexOfIdMenu)
                            }
                            val _tmpMenuNumber: Int?
                            if (_cursor.isNull(_cursorIndexOfMenuNumber)) {
                                _tmpMenuNumber = null
                            } else {
                                _tmpMenuNumber = _cursor.getInt(_cursorIndexOfMenuNumber)
                            }
                            // Raw quantity text, handed to the converter below.
                            val _tmp: String?
                            if (_cursor.isNull(_cursorIndexOfQuantity)) {
                                _tmp = null
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfQuantity)
                            }
                            // A non-null result is required here too; a null from the converter
                            // throws and leaves the remaining rows unmapped.
                            val _tmpQuantity: BigDecimal = dao.__converters.stringToBigDecimal(_tmp)!!
                            val _tmpIdSku: String?
                            if (_cursor.isNull(_cursorIndexOfIdSku)) {
                                _tmpIdSku = null
                            } else {
                                _tmpIdSku = _cursor.getString(_cursorIndexOfIdSku)
                            }
                            val _tmpIdCategory: String?
                            if (_cursor.isNull(_cursorIndexOfIdCategory)) {
                                _tmpIdCategory = null
                            } else {
                                _tmpIdCategory = _cursor.getString(_cursorIndexOfIdCategory)
                            }
                            // Non-nullable integer columns are read directly, without a null
                            // check.
                            val _tmpPreparedQuantity: Int =
                                _cursor.getInt(_cursorIndexOfPreparedQuantity)
                            val _tmpCourse: Int = _cursor.getInt(_cursorIndexOfCourse)
                            val _tmpCurrentCourse: Int = _cursor.getInt(_cursorIndexOfCurrentCourse)
                            val _tmpRowNumber: Int = _cursor.getInt(_cursorIndexOfRowNumber)
                            val _tmpNote: String?
                            if (_cursor.isNull(_cursorIndexOfNote)) {
                                _tmpNote = null
                            } else {
                                _tmpNote = _cursor.getString(_cursorIndexOfNote)
                            }
                            val _tmp_: String?
                            if (_cursor.isNull(_cursorIndexOfWeight)) {
                                _tmp_ = null
                            } else {
                                _tmp_ = _cursor.getString(_cursorIndexOfWeight)
                            }
                            // Null weight text can produce a null weight, which the nullable
                            // BigDecimal field accepts.
                            val _tmpWeight: BigDecimal? = dao.__converters.stringToBigDecimal(_tmp_)
                            val _tmpLive: Boolean
                            // Nonzero means live.
                            _tmpLive = _cursor.getInt(_cursorIndexOfLive) != 0
                            // Same positional argument order as in the first branch.
                            _item = OrderItemDB(
                                _tmpId,
                                _tmpIdOrder,
                                _tmpDescription,
                                _tmpMenuDescription,
                                _tmpIdMenu,
                                _tmpMenuNumber,
                                _tmpQuantity,
                                _tmpIdSku,
                                _tmpIdCategory,
                                _tmpPreparedQuantity,
                                _tmpCourse,
                                _tmpCurrentCourse,
                                _tmpRowNumber,
                                _tmpNote,
                                _tmpWeight,
                                _tmpLive
                            )
                            _result.add(_item)
                        }
                        // Returned only after every row has been mapped.
                        _result
                    } finally {
                        // The cursor is closed and the statement released on success or failure,
                        // after which this callable cannot be run again.
                        _cursor.close()
                        statement.release()
                    }
                }
            }
        }
    }
}
