/*
 * Keeps OrderItemOptionValueDB rows in the order_item_option_value table through Room, binding id,
 * idOrderItem and value as strings or NULL. Each single or list insert and update runs on Room's
 * write path in its own transaction. That transaction commits only when the adapter call returns
 * without throwing. upsert runs the inherited upsert inside withTransaction. Reads select rows by
 * idOrderItem and build one entity per cursor row.
 */
package com.torvifen.km.sources.database

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.torvifen.km.model.local.OrderItemOptionValueDB
import java.util.concurrent.Callable

public class OrderItemOptionValueDAO_Impl(
  __db: AppDatabase,
) : OrderItemOptionValueDAO() {
  public val __db: RoomDatabase

  public val __insertionAdapterOfOrderItemOptionValueDB: EntityInsertionAdapter<OrderItemOptionValueDB>

  public val __updateAdapterOfOrderItemOptionValueDB: EntityDeletionOrUpdateAdapter<OrderItemOptionValueDB>

  init {
    this.__db = __db
    this.__insertionAdapterOfOrderItemOptionValueDB = object : EntityInsertionAdapter<OrderItemOptionValueDB>(__db) {
      // OR IGNORE skips a duplicate id and returns -1 for it, which BaseDAO's upsert then updates.
      override fun createQuery(): String =
          "INSERT OR IGNORE INTO `order_item_option_value` (`id`,`idOrderItem`,`value`) VALUES (?,?,?)"

      // Positions follow the INSERT column list, and each null field is bound as SQL NULL.
      override fun bind(statement: SupportSQLiteStatement, entity: OrderItemOptionValueDB) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id)
        }
        if (entity.idOrderItem == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.idOrderItem)
        }
        if (entity.value == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.value)
        }
      }
    }
    // With OR ABORT, a constraint violation throws, and the surrounding transaction then ends
    // without being committed.
    this.__updateAdapterOfOrderItemOptionValueDB = object : EntityDeletionOrUpdateAdapter<OrderItemOptionValueDB>(__db) {
      override fun createQuery(): String =
          "UPDATE OR ABORT `order_item_option_value` SET `id` = ?,`idOrderItem` = ?,`value` = ? WHERE `id` = ?"

      override fun bind(statement: SupportSQLiteStatement, entity: OrderItemOptionValueDB) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id)
        }
        if (entity.idOrderItem == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.idOrderItem)
        }
        if (entity.value == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.value)
        }
        // The fourth parameter repeats the id for the WHERE clause, so the row is matched by the
        // entity's own id.
        if (entity.id == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.id)
        }
      }
    }
  }

  /**
   * The commit is reached only after insertAndReturnId returns. An exception leaves endTransaction
   * to roll back.
   */
  public override suspend fun insert(optionValue: OrderItemOptionValueDB): Long = CoroutinesRoom.execute(__db, true) {
    __db.beginTransaction()
    try {
      val _result: Long = __insertionAdapterOfOrderItemOptionValueDB.insertAndReturnId(optionValue)
      __db.setTransactionSuccessful()
      _result
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * withTransaction keeps all of the inherited upsert's inserts and updates in one transaction.
   */
  public override suspend fun upsert(optionValues: List<OrderItemOptionValueDB>) = __db.withTransaction { super.upsert(optionValues) }

  /**
   * The returned ids line up with optionValues in order, one per entity, and the whole batch
   * commits together.
   */
  public override suspend fun insert(optionValues: List<OrderItemOptionValueDB>): List<Long> = CoroutinesRoom.execute(__db, true) {
    __db.beginTransaction()
    try {
      val _result: List<Long> = __insertionAdapterOfOrderItemOptionValueDB.insertAndReturnIdsList(optionValues)
      __db.setTransactionSuccessful()
      _result
    } finally {
      __db.endTransaction()
    }
  }

  public override suspend fun update(optionValue: OrderItemOptionValueDB): Unit = CoroutinesRoom.execute(__db, true) {
    __db.beginTransaction()
    try {
      __updateAdapterOfOrderItemOptionValueDB.handle(optionValue)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * handleMultiple runs the UPDATE once per entity, so one failing row rolls back the entire list.
   */
  public override suspend fun update(optionValues: List<OrderItemOptionValueDB>): Unit = CoroutinesRoom.execute(__db, true) {
    __db.beginTransaction()
    try {
      __updateAdapterOfOrderItemOptionValueDB.handleMultiple(optionValues)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override suspend fun retrieveOrderItemOptionValues(ids: List<String>): List<OrderItemOptionValueDB> {
    val _statement = queryWithIds("SELECT * FROM order_item_option_value WHERE idOrderItem in (?)", ids)
    // Read with inTransaction false and a fresh CancellationSignal. Unlike the diff reader, this
    // one looks up the column indexes again for every row.
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), Callable {
      __db.readRows(_statement) { _cursor ->
        OrderItemOptionValueDB(
          _cursor.getString(getColumnIndexOrThrow(_cursor, "id")),
          _cursor.getString(getColumnIndexOrThrow(_cursor, "idOrderItem")),
          _cursor.getString(getColumnIndexOrThrow(_cursor, "value")),
        )
      }
    })
  }
}
