package com.torvifen.km.sources.database

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.torvifen.km.model.local.OrderItemOptionValueDB

/**
 * Room access to the order_item_option_value table. Every write runs in its own transaction.
 */
public class OrderItemOptionValueDAO_Impl(
  __db: AppDatabase,
) : OrderItemOptionValueDAO() {
  public val __db: RoomDatabase

  public val __insertionAdapterOfOrderItemOptionValueDB: EntityInsertionAdapter<OrderItemOptionValueDB>

  public val __updateAdapterOfOrderItemOptionValueDB: EntityDeletionOrUpdateAdapter<OrderItemOptionValueDB>

  init {
    this.__db = __db
    this.__insertionAdapterOfOrderItemOptionValueDB = object : EntityInsertionAdapter<OrderItemOptionValueDB>(__db) {
      // OR ABORT makes a duplicate id fail the insert; in a list insert this rolls back every row.
      override fun createQuery(): String =
          "INSERT OR ABORT INTO `order_item_option_value` (`id`,`idOrderItem`,`name`,`price`,`amount`) VALUES (?,?,?,?,?)"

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
        if (entity.name == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.name)
        }
        if (entity.price == null) {
          statement.bindNull(4)
        } else {
          // A non-null price is stored as a REAL; a null price binds NULL.
          statement.bindDouble(4, entity.price)
        }
        // amount is never null here and is bound as a long.
        statement.bindLong(5, entity.amount.toLong())
      }
    }
    this.__updateAdapterOfOrderItemOptionValueDB = object : EntityDeletionOrUpdateAdapter<OrderItemOptionValueDB>(__db) {
      override fun createQuery(): String =
          "UPDATE OR ABORT `order_item_option_value` SET `id` = ?,`idOrderItem` = ?,`name` = ?,`price` = ?,`amount` = ? WHERE `id` = ?"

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
        if (entity.name == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.name)
        }
        if (entity.price == null) {
          statement.bindNull(4)
        } else {
          statement.bindDouble(4, entity.price)
        }
        statement.bindLong(5, entity.amount.toLong())
        // The sixth parameter repeats the id for the WHERE clause, so the row is matched by the
        // entity's own id.
        if (entity.id == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.id)
        }
      }
    }
  }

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
   * Runs the parent upsert inside one suspending transaction.
   */
  public override suspend fun upsert(optionValues: List<OrderItemOptionValueDB>) = __db.withTransaction { super.upsert(optionValues) }

  /**
   * All rows are inserted in one transaction; the returned ids follow the order of optionValues.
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

  /**
   * Any row count from the update is dropped. An entity whose id matches no row changes nothing.
   */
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
   * All updates share one transaction; if one fails, none are kept.
   */
  public override suspend fun update(optionValues: ArrayList<OrderItemOptionValueDB>): Unit = CoroutinesRoom.execute(__db, true) {
    __db.beginTransaction()
    try {
      __updateAdapterOfOrderItemOptionValueDB.handleMultiple(optionValues)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }
}
