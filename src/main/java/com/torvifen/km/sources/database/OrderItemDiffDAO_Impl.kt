package com.torvifen.km.sources.database

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.torvifen.km.model.local.OrderItemDiffDB

/**
 * Room access to the order_item_diff table. Every write runs inside a transaction, so a failing
 * row rolls back all rows of the same call.
 */
@Suppress("UNCHECKED_CAST")
public class OrderItemDiffDAO_Impl(
  __db: AppDatabase,
) : OrderItemDiffDAO() {
  public val __db: RoomDatabase

  public val __insertionAdapterOfOrderItemDiffDB: EntityInsertionAdapter<OrderItemDiffDB>

  public val __updateAdapterOfOrderItemDiffDB: EntityDeletionOrUpdateAdapter<OrderItemDiffDB>

  public val __converters: Converters = Converters()

  public val __preparedStmtOfUpdatePending: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfOrderItemDiffDB = object : EntityInsertionAdapter<OrderItemDiffDB>(__db) {
      // OR ABORT makes a duplicate id fail the statement instead of replacing the stored row.
      override fun createQuery(): String =
          "INSERT OR ABORT INTO `order_item_diff` (`id`,`idOrder`,`idOrderItem`,`diffQuantity`,`status`) VALUES (?,?,?,?,?)"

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
        // diffQuantity goes through the converter and is bound as a string, not a double; a null
        // result binds NULL.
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
        if (entity.id == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.id)
        }
      }
    }
    this.__preparedStmtOfUpdatePending = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // There is no WHERE clause: this marks every row in the table as 'pending'.
        val _query: String = "UPDATE order_item_diff SET status = 'pending'"
        return _query
      }
    }
  }

  /**
   * Returns the SQLite row id of the new row.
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
   * Runs the parent upsert inside one suspending transaction, so its reads and writes commit
   * together.
   */
  public override suspend fun upsert(diffs: List<OrderItemDiffDB>) = __db.withTransaction { super.upsert(diffs) }

  /**
   * classId 0 selects the insert branch; the ids come back in the order of diffs.
   */
  public override suspend fun insert(diffs: List<OrderItemDiffDB>): List<Long> =
      CoroutinesRoom.execute(__db, true, OrderItemDiffDAO_Impl5(this, diffs, 0)) as List<Long>

  public override suspend fun update(diff: OrderItemDiffDB): Unit = CoroutinesRoom.execute(__db, true) {
    __db.beginTransaction()
    try {
      __updateAdapterOfOrderItemDiffDB.handle(diff)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  public override suspend fun update(diffs: ArrayList<OrderItemDiffDB>) {
    // classId 2 falls into the update branch, as does any value other than 0 or 1.
    CoroutinesRoom.execute(__db, true, OrderItemDiffDAO_Impl5(this, diffs, 2))
  }
}
