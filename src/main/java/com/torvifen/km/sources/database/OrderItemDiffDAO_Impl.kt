/*
 * Keeps order item diff rows in the order_item_diff table through Room, binding the five columns
 * as strings or NULL, with diffQuantity passed through Converters to and from text. Writes run on
 * Room's coroutine write path inside a transaction. List inserts, list updates and deletes by
 * idOrderItem go through OrderItemDiffListCallable, which picks the operation by a numeric
 * classId. Reads map cursor rows to OrderItemDiffDB through OrderItemDiffRowsCallable, whose
 * classId decides when the query is released. Both adapters and the shared UPDATE statement are
 * built once in init and reused by every later call.
 */
package com.torvifen.km.sources.database

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.torvifen.km.model.local.OrderItemDiffDB
import kotlinx.coroutines.flow.Flow
import java.math.BigDecimal
import java.util.concurrent.Callable

/**
 * The unchecked-cast suppression covers the casts of the untyped callable list and of the
 * callable's Any result back to List<Long>.
 */
@Suppress("UNCHECKED_CAST")
public class OrderItemDiffDAO_Impl(
  __db: AppDatabase,
) : OrderItemDiffDAO() {
  public val __db: RoomDatabase

  public val __insertionAdapterOfOrderItemDiffDB: EntityInsertionAdapter<OrderItemDiffDB>

  public val __updateAdapterOfOrderItemDiffDB: EntityDeletionOrUpdateAdapter<OrderItemDiffDB>

  /**
   * One Converters instance is shared by both adapters and the row callable, so writes and reads
   * of diffQuantity go through the same converter object.
   */
  public val __converters: Converters = Converters()

  /**
   * Built in init and used only by updatePending.
   */
  public val __preparedStmtOfUpdatePending: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfOrderItemDiffDB = object : EntityInsertionAdapter<OrderItemDiffDB>(__db) {
      // OR IGNORE skips a duplicate id instead of replacing the stored row, and returns -1 for it.
      override fun createQuery(): String =
          "INSERT OR IGNORE INTO `order_item_diff` (`id`,`idOrder`,`idOrderItem`,`diffQuantity`,`status`) VALUES (?,?,?,?,?)"

      // Positions follow the INSERT column list, 1 through 5. Each null field is bound as SQL NULL
      // rather than as a string.
      override fun bind(statement: SupportSQLiteStatement, entity: OrderItemDiffDB) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id)
        }
        if (entity.idOrder == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.idOrder)
        }
        if (entity.idOrderItem == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.idOrderItem)
        }
        // diffQuantity is stored as text. Whatever string the converter returns is bound, and a
        // null result binds NULL.
        val _tmp: String? = __converters.bigDecimalToString(entity.diffQuantity)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmp)
        }
        if (entity.status == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.status)
        }
      }
    }
    // With OR ABORT, a constraint violation aborts this statement and throws, so the caller's
    // transaction ends without being committed.
    this.__updateAdapterOfOrderItemDiffDB = object : EntityDeletionOrUpdateAdapter<OrderItemDiffDB>(__db) {
      override fun createQuery(): String =
          "UPDATE OR ABORT `order_item_diff` SET `id` = ?,`idOrder` = ?,`idOrderItem` = ?,`diffQuantity` = ?,`status` = ? WHERE `id` = ?"

      override fun bind(statement: SupportSQLiteStatement, entity: OrderItemDiffDB) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id)
        }
        if (entity.idOrder == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.idOrder)
        }
        if (entity.idOrderItem == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.idOrderItem)
        }
        val _tmp: String? = __converters.bigDecimalToString(entity.diffQuantity)
        if (_tmp == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmp)
        }
        if (entity.status == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.status)
        }
        // The sixth parameter repeats the id for the WHERE clause. With a null id the condition
        // becomes id = NULL, which matches no row, so nothing is updated.
        if (entity.id == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.id)
        }
      }
    }
    // Room's SharedSQLiteStatement compiles this query once and hands the same statement out again
    // on later calls.
    this.__preparedStmtOfUpdatePending = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // As OrderItemDiffDAO declares it: only PENDING_WITH_NOTE rows become PENDING.
        val _query: String = "UPDATE order_item_diff SET status = 'PENDING' WHERE status = 'PENDING_WITH_NOTE'"
        return _query
      }
    }
  }

  /**
   * The commit happens only if setTransactionSuccessful is reached. An exception from the adapter
   * skips it, and endTransaction then rolls back.
   */
  public override suspend fun insert(diff: OrderItemDiffDB): Long = CoroutinesRoom.execute(__db, true) {
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfOrderItemDiffDB.insertAndReturnId(diff)
      __db.setTransactionSuccessful()
      _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * withTransaction runs the inherited upsert's writes as one unit, so they commit or roll back
   * together.
   */
  public override suspend fun upsert(diffs: List<OrderItemDiffDB>) = __db.withTransaction { super.upsert(diffs) }

  /**
   * classId 0 is the only branch that returns the id list. The cast back to List<Long> depends on
   * that, and the list holds one entry per diff, in input order.
   */
  public override suspend fun insert(diffs: List<OrderItemDiffDB>): List<Long> =
      CoroutinesRoom.execute(__db, true, OrderItemDiffListCallable(this, diffs, 0)) as List<Long>

  public override suspend fun update(diff: OrderItemDiffDB): Unit = CoroutinesRoom.execute(__db, true) {
    __db.beginTransaction()
    try {
      __updateAdapterOfOrderItemDiffDB.handle(diff)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * classId 2 takes the else branch in both call and callUnit, so it runs the batch UPDATE. The
   * Unit result is discarded.
   */
  public override suspend fun update(diffs: List<OrderItemDiffDB>) {
    CoroutinesRoom.execute(__db, true, OrderItemDiffListCallable(this, diffs, 2))
  }

  /**
   * Read with inTransaction false. classId 0 releases the statement as soon as the single read
   * finishes.
   */
  public override suspend fun retrieveOrderItemDiff(ids: List<String>): List<OrderItemDiffDB> {
    val _statement = queryWithIds("SELECT * FROM order_item_diff WHERE idOrderItem IN (?)", ids)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), OrderItemDiffRowsCallable(this, _statement, 0))
  }

  public override suspend fun retrieveOrderItemDiffByIds(ids: List<String>): List<OrderItemDiffDB> {
    val _statement = queryWithIds("SELECT * FROM order_item_diff WHERE id IN (?)", ids)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), OrderItemDiffRowsCallable(this, _statement, 0))
  }

  /**
   * createFlow reruns the callable whenever order_item_diff changes, so the same statement must
   * survive many reads. classId 1 keeps it until finalize. ORDER BY UPPER(status) sorts statuses
   * without regard to case.
   */
  public override fun retrieveOrderItemDiffAsFlow(ids: List<String>, idOrder: String): Flow<List<OrderItemDiffDB>> {
    val _statement = queryWithIds("SELECT * FROM order_item_diff WHERE (idOrder >= ? OR idOrder is null) AND idOrderItem in (?) ORDER BY UPPER(status)", ids, idOrder)
    return CoroutinesRoom.createFlow(__db, true, arrayOf("order_item_diff"), OrderItemDiffRowsCallable(this, _statement, 1))
  }

  /**
   * The single idOrderItem is wrapped in a list so it can reuse the IN-clause helper. This read
   * runs with inTransaction true, and classId 2 releases the statement after one read, just as 0
   * does.
   */
  public override suspend fun retrieveOrderItemDiffByIdOrder(idOrder: String, idOrderItem: String, status: String): List<OrderItemDiffDB> {
    val _statement = queryWithIds("SELECT * FROM order_item_diff WHERE (idOrder = ? OR idOrder is null) AND order_item_diff.status = ? AND idOrderItem IN (?)", listOf(idOrderItem), idOrder, status)
    return CoroutinesRoom.execute(__db, true, CancellationSignal(), OrderItemDiffRowsCallable(this, _statement, 2))
  }

  /**
   * Reuses the statement built in init. It rewrites every PENDING_WITH_NOTE row in the table,
   * whatever its order.
   */
  public override suspend fun updatePending() = __db.executeInTransaction(__preparedStmtOfUpdatePending)

  // classId 1 deletes the diffs whose idOrderItem is in ids.
  public override suspend fun deleteByIdOrderItem(ids: List<String>) {
    CoroutinesRoom.execute(__db, true, OrderItemDiffListCallable(this, ids, 1))
  }

  /**
   * Shared list callable; [classId] selects the operation: 0 inserts the diffs,
   * 1 deletes the diffs whose idOrderItem is in the list, anything else updates the diffs.
   */
  @Suppress("UNCHECKED_CAST")
  public class OrderItemDiffListCallable(
    public val impl: OrderItemDiffDAO_Impl,
    public val list: List<*>,
    public val classId: Int,
  ) : Callable<Any> {
    /**
     * Handles every classId except 0. Branch 1 builds and runs a DELETE, and any other value runs
     * the batch update.
     */
    public fun callUnit() {
      when (classId) {
        1 -> {
          val _stringBuilder = StringBuilder()
          _stringBuilder.append("DELETE FROM order_item_diff  WHERE idOrderItem IN (")
          // Writes one comma-separated placeholder per id. For example, ids ["a","b","c"] produce
          // IN (?,?,?).
          appendPlaceholders(_stringBuilder, list.size)
          val _sql: String = _stringBuilder.append(")").toString()
          val database = impl.__db
          // These Room checks throw before any SQL is compiled when the call arrives on the wrong
          // thread or in the wrong transaction context.
          database.assertNotMainThread()
          database.assertNotSuspendingTransaction()
          val _stmt: SupportSQLiteStatement = database.openHelper.writableDatabase.compileStatement(_sql)
          // SQLite parameters are 1-based. The index advances once per item, so bind order matches
          // list order, and a null id binds NULL, which the IN test never matches.
          var _argIndex = 1
          for (_item: String? in list as List<String?>) {
            if (_item == null) {
              _stmt.bindNull(_argIndex)
            } else {
              _stmt.bindString(_argIndex, _item)
            }
            _argIndex++
          }
          // The statement is compiled and bound before the transaction opens. Only its execution
          // runs inside it.
          database.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            database.setTransactionSuccessful()
          } finally {
            database.endTransaction()
          }
        }
        else -> {
          val database = impl.__db
          database.beginTransaction()
          try {
            // handleMultiple runs the UPDATE once per diff, so a failure on any one rolls back the
            // whole list.
            impl.__updateAdapterOfOrderItemDiffDB.handleMultiple(list as List<OrderItemDiffDB>)
            database.setTransactionSuccessful()
          } finally {
            database.endTransaction()
          }
        }
      }
    }

    /**
     * classId 0 returns the list of inserted ids. Every other value runs callUnit and returns
     * Unit.
     */
    public override fun call(): Any {
      when (classId) {
        0 -> {
          val database = impl.__db
          database.beginTransaction()
          return try {
            val _result: List<Long> =
                impl.__insertionAdapterOfOrderItemDiffDB.insertAndReturnIdsList(list as List<OrderItemDiffDB>)
            database.setTransactionSuccessful()
            _result
          } finally {
            database.endTransaction()
          }
        }
        else -> {
          callUnit()
          return Unit
        }
      }
    }
  }

  public class OrderItemDiffRowsCallable(
    public val impl: OrderItemDiffDAO_Impl,
    public val _statement: RoomSQLiteQuery,
    public val classId: Int,
  ) : Callable<ArrayList<OrderItemDiffDB>> {
    public override fun call(): ArrayList<OrderItemDiffDB> {
      // The false argument reads the cursor directly rather than copying it, and no cancellation
      // signal is passed at this point.
      val _cursor: Cursor = query(impl.__db, _statement, false, null)
      try {
        // Each column index is looked up once by name, and a missing column throws. Because of
        // that, the order of SELECT * columns does not matter.
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
        val _cursorIndexOfIdOrder: Int = getColumnIndexOrThrow(_cursor, "idOrder")
        val _cursorIndexOfIdOrderItem: Int = getColumnIndexOrThrow(_cursor, "idOrderItem")
        val _cursorIndexOfDiffQuantity: Int = getColumnIndexOrThrow(_cursor, "diffQuantity")
        val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
        // The initial capacity is the cursor's row count, so the list does not grow while rows are
        // added.
        val _result: ArrayList<OrderItemDiffDB> = ArrayList<OrderItemDiffDB>(_cursor.getCount())
        while (_cursor.moveToNext()) {
          val _item: OrderItemDiffDB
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
          val _tmpIdOrderItem: String?
          if (_cursor.isNull(_cursorIndexOfIdOrderItem)) {
            _tmpIdOrderItem = null
          } else {
            _tmpIdOrderItem = _cursor.getString(_cursorIndexOfIdOrderItem)
          }
          val _tmp: String?
          if (_cursor.isNull(_cursorIndexOfDiffQuantity)) {
            _tmp = null
          } else {
            _tmp = _cursor.getString(_cursorIndexOfDiffQuantity)
          }
          // The stored text, possibly null, is handed to the converter to rebuild the BigDecimal.
          val _tmpDiffQuantity: BigDecimal? = impl.__converters.stringToBigDecimal(_tmp)
          val _tmpStatus: String?
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpStatus = null
          } else {
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
          }
          // The arguments are positional: id, idOrder, idOrderItem, diffQuantity, status.
          _item = OrderItemDiffDB(_tmpId,_tmpIdOrder,_tmpIdOrderItem,_tmpDiffQuantity,_tmpStatus)
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close()
        // Variant 1 keeps the query alive for repeated calls and releases it in finalize()
        if (classId != 1) {
          _statement.release()
        }
      }
    }

    /**
     * Only the Flow variant (classId 1) releases its query here, once the callable is
     * garbage-collected. The other variants have already released theirs in call.
     */
    protected fun finalize() {
      if (classId == 1) {
        _statement.release()
      }
    }
  }
}
