/*
 * Writes and reads OrderItemComponentDB rows in the `order_item_component` table, converting
 * quantity and weight between BigDecimal and text through one shared Converters instance and
 * storing a null weight or rowNumber as SQL NULL. Adapters built once in init do the binding.
 * Single and batch insert and update pass a nested callable to CoroutinesRoom.execute, and the
 * callable wraps the adapter call in its own transaction. The list upsert runs the base logic in
 * withTransaction, and retrieveByIdOrderItem reads every component whose idOrderItem is in a given
 * list.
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
import com.torvifen.km.model.local.OrderItemComponentDB
import java.util.concurrent.Callable

/**
 * UNCHECKED_CAST covers the casts of the callables' Any results to Long and List<Long>.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class OrderItemComponentDAO_Impl(
  `__db`: AppDatabase,
) : OrderItemComponentDAO() {
  /**
   * Public so the nested callables, handed the DAO as a parameter, can open transactions on it.
   */
  public val __db: RoomDatabase

  /**
   * One instance serves both adapters and the read, so quantity and weight are written and parsed
   * by the same mapping.
   */
  public val __converters: Converters = Converters()

  public val __insertionAdapterOfOrderItemComponentDB: EntityInsertionAdapter<OrderItemComponentDB>

  public val __updateAdapterOfOrderItemComponentDB: EntityDeletionOrUpdateAdapter<OrderItemComponentDB>

  init {
    this.__db = `__db`
    this.__insertionAdapterOfOrderItemComponentDB = object : EntityInsertionAdapter<OrderItemComponentDB>(`__db`) {
      // OR IGNORE skips a row whose id is stored and returns -1 for it, which BaseDAO's upsert then
      // updates. The column order fixes bind indexes 1 to 6 below.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `order_item_component` (`id`,`idOrderItem`,`description`,`quantity`,`weight`,`rowNumber`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: OrderItemComponentDB) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.idOrderItem)
        statement.bindString(3, entity.description)
        // quantity and weight are stored as the text of the BigDecimal converter.
        statement.bindString(4, __converters.bigDecimalToString(entity.quantity)!!)
        // A null from the converter for weight is written as SQL NULL rather than as text.
        val _tmpWeight: String? = __converters.bigDecimalToString(entity.weight)
        if (_tmpWeight == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpWeight)
        }
        val _tmpRowNumber: Int? = entity.rowNumber
        // rowNumber is nullable, so a missing value is bound as NULL instead of 0.
        if (_tmpRowNumber == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpRowNumber.toLong())
        }
      }
    }
    this.__updateAdapterOfOrderItemComponentDB = object : EntityDeletionOrUpdateAdapter<OrderItemComponentDB>(`__db`) {
      // OR ABORT makes a constraint failure throw, which rolls back the callable's transaction.
      protected override fun createQuery(): String = "UPDATE OR ABORT `order_item_component` SET `id` = ?,`idOrderItem` = ?,`description` = ?,`quantity` = ?,`weight` = ?,`rowNumber` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: OrderItemComponentDB) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.idOrderItem)
        statement.bindString(3, entity.description)
        // The !! throws NullPointerException if the converter returns null for quantity; inside
        // the callable that skips setTransactionSuccessful and the write rolls back.
        statement.bindString(4, __converters.bigDecimalToString(entity.quantity)!!)
        val _tmpWeight: String? = __converters.bigDecimalToString(entity.weight)
        if (_tmpWeight == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpWeight)
        }
        val _tmpRowNumber: Int? = entity.rowNumber
        if (_tmpRowNumber == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpRowNumber.toLong())
        }
        // Parameter 7 is the WHERE key and repeats entity.id, so an update never changes a row's
        // id. An unknown id updates nothing.
        statement.bindString(7, entity.id)
      }
    }
  }

  /**
   * Returns -1 when a component with the same id is already stored.
   */
  public override suspend fun insert(entity: OrderItemComponentDB): Long =
    CoroutinesRoom.execute(__db, true, OrderItemComponentDAOTransactionCallable(this, entity, 0)) as Long

  public override suspend fun update(entity: OrderItemComponentDB): Unit {
    // The changed-row count is dropped, so an unknown id goes unreported.
    CoroutinesRoom.execute(__db, true, OrderItemComponentDAOTransactionCallable(this, entity, 1))
  }

  /**
   * The base upsert's writes for the whole list share one transaction and roll back together; an
   * outer transaction, if one is open, is joined.
   */
  public override suspend fun upsert(list: List<OrderItemComponentDB>): Unit = __db.withTransaction {
    super@OrderItemComponentDAO_Impl.upsert(list)
  }

  /**
   * Ids follow list order, with -1 for each entity skipped by OR IGNORE.
   */
  public override suspend fun insert(entities: List<OrderItemComponentDB>): List<Long> =
    CoroutinesRoom.execute(__db, true, OrderItemComponentDAOBatchCallable(this, entities, 0)) as List<Long>

  public override suspend fun update(entities: List<OrderItemComponentDB>): Unit {
    CoroutinesRoom.execute(__db, true, OrderItemComponentDAOBatchCallable(this, entities, 1))
  }

  public override suspend fun retrieveByIdOrderItem(ids: List<String>): List<OrderItemComponentDB> {
    // Filters on idOrderItem, not id, so one call returns the components of several order items at
    // once.
    val _statement = queryWithIds("SELECT * FROM order_item_component WHERE idOrderItem IN (?)", ids)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), Callable {
      __db.readRows(_statement) { _cursor ->
        val _cursorIndexOfRowNumber = getColumnIndexOrThrow(_cursor, "rowNumber")
        // rowNumber is null-checked before getInt, which would give 0 for a NULL column; weight
        // goes to the converter as read, so a NULL column reaches it as a null string.
        OrderItemComponentDB(
          _cursor.getString(getColumnIndexOrThrow(_cursor, "id")),
          _cursor.getString(getColumnIndexOrThrow(_cursor, "idOrderItem")),
          _cursor.getString(getColumnIndexOrThrow(_cursor, "description")),
          __converters.stringToBigDecimal(_cursor.getString(getColumnIndexOrThrow(_cursor, "quantity"))),
          __converters.stringToBigDecimal(_cursor.getString(getColumnIndexOrThrow(_cursor, "weight"))),
          if (_cursor.isNull(_cursorIndexOfRowNumber)) null else _cursor.getInt(_cursorIndexOfRowNumber),
        )
      }
    })
  }

  // classId 0 inserts the entity and returns its row id; any other value updates it.
  class OrderItemComponentDAOTransactionCallable(
      private val dao: OrderItemComponentDAO_Impl,
      private val obj: OrderItemComponentDB,
      private val classId: Int
  ) : Callable<Any> {
      /**
       * The insert branch yields the row id, cast to Long by insert; the update branch yields
       * Unit.
       */
      override fun call(): Any = when (classId) {
  	0 -> {
  		val _db = dao.__db
  		_db.beginTransaction()
  		try {
  	        // Should this throw, setTransactionSuccessful is skipped and endTransaction in finally
  	        // rolls back.
  	        val _result = dao.__insertionAdapterOfOrderItemComponentDB.insertAndReturnId(obj)
  	        _db.setTransactionSuccessful()
  	        _result
  		} finally {
  	        _db.endTransaction()
  		}
  	}
  	else -> {
  		val _db = dao.__db
  		_db.beginTransaction()
  		try {
  			dao.__updateAdapterOfOrderItemComponentDB.handle(obj)
  			_db.setTransactionSuccessful()
  		} finally {
  			_db.endTransaction()
  		}
  	}
  	}
  }

  // classId 0 inserts the entities and returns their row ids; any other value updates them.
  class OrderItemComponentDAOBatchCallable(
      private val dao: OrderItemComponentDAO_Impl,
      private val list: List<OrderItemComponentDB>,
      private val classId: Int
  ) : Callable<Any> {
      /**
       * One transaction covers the whole list, so one failing entity undoes the entire batch.
       */
      override fun call(): Any = when (classId) {
  	0 -> {
  		val _db = dao.__db
  		_db.beginTransaction()
  		try {
  	        val _result = dao.__insertionAdapterOfOrderItemComponentDB.insertAndReturnIdsList(list)
  	        _db.setTransactionSuccessful()
  	        _result
  		} finally {
  	        _db.endTransaction()
  		}
  	}
  	else -> {
  		val _db = dao.__db
  		_db.beginTransaction()
  		try {
  			// handleMultiple updates once per entity; the summed row count is discarded.
  			dao.__updateAdapterOfOrderItemComponentDB.handleMultiple(list)
  			_db.setTransactionSuccessful()
  		} finally {
  			_db.endTransaction()
  		}
  	}
  	}
  }
}
