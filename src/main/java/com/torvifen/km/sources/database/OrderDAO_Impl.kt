/*
 * Implements the order DAO on Room. Each public method builds or reuses a SQL statement for the
 * `_order` table and hands it to a Callable, which CoroutinesRoom runs off the caller's thread.
 * Reads go through OrderQueryCallable, which turns cursor rows into OrderDB using the shared
 * Converters. Writes go through OrderWriteCallable or OrderListWriteCallable, which wrap the
 * insertion or update adapter in a transaction. The integer variant passed to each callable or
 * delete statement selects its path and, for reads, when the statement is released. The adapters
 * and shared statements are built once in init and reused by every call.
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
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.torvifen.km.model.local.OrderDB
import java.util.ArrayList
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * The callables return Any?, so each caller casts the result back to OrderDB?, a list or a Flow,
 * and those casts are unchecked.
 */
@Suppress("UNCHECKED_CAST")
class OrderDAO_Impl(
  __db: AppDatabase,
) : OrderDAO() {
  /**
   * Typed as RoomDatabase although the constructor takes AppDatabase; the callables reach it
   * through their dao reference.
   */
  val __db: RoomDatabase

  /**
   * Shared by the single and list insert paths, so both use the same compiled INSERT OR IGNORE.
   */
  val __insertionAdapterOfOrderDB: EntityInsertionAdapter<OrderDB>

  /**
   * One Converters instance serves both directions: the binders turn date fields into Long
   * timestamps, and the readers turn stored Longs back into dates.
   */
  val __converters: Converters = Converters()

  /**
   * Used by both update paths; its WHERE clause matches on id, so no row changes when the entity's
   * id is not stored.
   */
  val __updateAdapterOfOrderDB: EntityDeletionOrUpdateAdapter<OrderDB>

  /**
   * Each SharedSQLiteStatement compiles its query once and is reused across calls; this one binds
   * a single id.
   */
  val __preparedStmtOfDelete: SharedSQLiteStatement

  /**
   * The same delete class with a non-zero variant, so its query has no placeholder.
   */
  val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  val __preparedStmtOfSetOrderPrepared: SharedSQLiteStatement
  /**
   * Builds every adapter and shared statement at construction, so all of them exist before any DAO
   * method can run.
   */
  init {
    this.__db = __db
    // Placeholders 1 to 15 follow the column list in order, and bind must use the same positions.
    // A new column therefore means changing this query and both bind methods together. OR IGNORE
    // skips a row whose id is stored and returns -1 for it, which BaseDAO's upsert then updates.
    this.__insertionAdapterOfOrderDB = object : EntityInsertionAdapter<OrderDB>(__db) {
      // The column names here must match the names OrderQueryCallable looks up when reading rows
      // back.
      override fun createQuery(): String =
          "INSERT OR IGNORE INTO `_order` (`id`,`currentCourse`,`openingTime`,`lastServiceTime`,`sendRequestData`,`note`,`description`,`roomDescription`,`user`,`customerDescription`,`dueDate`,`deliveryMode`,`otherDeliveryDescription`,`lastUpdate`,`coverCharge`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Nullable fields bind NULL instead of a value. For example, an order whose note is null
      // puts NULL at position 6, while the other positions keep their values.
      override fun bind(statement: SupportSQLiteStatement, entity: OrderDB) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id)
        }
        // currentCourse has no null check and binds directly as a Long.
        statement.bindLong(2, entity.currentCourse.toLong())
        // Dates go through the converter, and a null result stores SQL NULL in the column.
        val _tmpOpeningTime: Long? = __converters.toTimestamp(entity.openingTime)
        if (_tmpOpeningTime == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpOpeningTime)
        }
        val _tmpLastServiceTime: Long? = __converters.toTimestamp(entity.lastServiceTime)
        if (_tmpLastServiceTime == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpLastServiceTime)
        }
        val _tmpSendRequestData: Long? = __converters.toTimestamp(entity.sendRequestData)
        if (_tmpSendRequestData == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpSendRequestData)
        }
        if (entity.note == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.note)
        }
        if (entity.description == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.description)
        }
        if (entity.roomDescription == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.roomDescription)
        }
        if (entity.user == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.user)
        }
        if (entity.customerDescription == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, entity.customerDescription)
        }
        val _tmpDueDate: Long? = __converters.toTimestamp(entity.dueDate)
        if (_tmpDueDate == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpDueDate)
        }
        if (entity.deliveryMode == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, entity.deliveryMode)
        }
        if (entity.otherDeliveryDescription == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, entity.otherDeliveryDescription)
        }
        val _tmpLastUpdate: Long? = __converters.toTimestamp(entity.lastUpdate)
        if (_tmpLastUpdate == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpLastUpdate)
        }
        // coverCharge is checked for null, unlike currentCourse, so a missing charge stores NULL
        // rather than a number.
        if (entity.coverCharge == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, entity.coverCharge.toLong())
        }
      }
    }
    // Unlike the insert, a row that breaks a constraint aborts the statement with an exception
    // rather than being skipped.
    this.__updateAdapterOfOrderDB = object : EntityDeletionOrUpdateAdapter<OrderDB>(__db) {
      // The SET list repeats the insert's 15 columns in the same order, and the extra 16th
      // placeholder is the id in the WHERE clause.
      override fun createQuery(): String =
          "UPDATE OR ABORT `_order` SET `id` = ?,`currentCourse` = ?,`openingTime` = ?,`lastServiceTime` = ?,`sendRequestData` = ?,`note` = ?,`description` = ?,`roomDescription` = ?,`user` = ?,`customerDescription` = ?,`dueDate` = ?,`deliveryMode` = ?,`otherDeliveryDescription` = ?,`lastUpdate` = ?,`coverCharge` = ? WHERE `id` = ?"

      // Positions 1 to 15 bind exactly as in the insert adapter, so a change to one bind method
      // has to be mirrored in the other.
      override fun bind(statement: SupportSQLiteStatement, entity: OrderDB) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id)
        }
        statement.bindLong(2, entity.currentCourse.toLong())
        val _tmpOpeningTime: Long? = __converters.toTimestamp(entity.openingTime)
        if (_tmpOpeningTime == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmpOpeningTime)
        }
        val _tmpLastServiceTime: Long? = __converters.toTimestamp(entity.lastServiceTime)
        if (_tmpLastServiceTime == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpLastServiceTime)
        }
        val _tmpSendRequestData: Long? = __converters.toTimestamp(entity.sendRequestData)
        if (_tmpSendRequestData == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpSendRequestData)
        }
        if (entity.note == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.note)
        }
        if (entity.description == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.description)
        }
        if (entity.roomDescription == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.roomDescription)
        }
        if (entity.user == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.user)
        }
        if (entity.customerDescription == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, entity.customerDescription)
        }
        val _tmpDueDate: Long? = __converters.toTimestamp(entity.dueDate)
        if (_tmpDueDate == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpDueDate)
        }
        if (entity.deliveryMode == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, entity.deliveryMode)
        }
        if (entity.otherDeliveryDescription == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, entity.otherDeliveryDescription)
        }
        val _tmpLastUpdate: Long? = __converters.toTimestamp(entity.lastUpdate)
        if (_tmpLastUpdate == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpLastUpdate)
        }
        if (entity.coverCharge == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, entity.coverCharge.toLong())
        }
        // The id is bound a second time for the WHERE clause; SET writes the same value into id,
        // so the key of the matched row does not change.
        if (entity.id == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, entity.id)
        }
      }
    }
    // Variant 0 deletes by id, and variant 1, like any non-zero value, deletes every order.
    this.__preparedStmtOfDelete = OrderDeleteQuery(__db, 0)
    this.__preparedStmtOfDeleteAll = OrderDeleteQuery(__db, 1)
    // Touches order_item, not _order: every item of the given order gets preparedQuantity set to
    // its quantity. The flows here watch only `_order`, so this update does not rerun them.
    this.__preparedStmtOfSetOrderPrepared = object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String = "UPDATE order_item SET preparedQuantity = quantity WHERE idOrder = ?"
    }
  }

  /**
   * Wraps the inherited upsert in one transaction, so its insert and any follow-up update commit
   * or roll back together. The transactions that those calls open inside it nest within this one.
   */
  override suspend fun upsert(db: OrderDB) {
    __db.withTransaction {
      super@OrderDAO_Impl.upsert(db)
    }
  }

  /**
   * Uses variant 0, which reads the statement once and releases it afterwards, returning null when
   * no row has this id.
   */
  public override suspend fun retrieveOrder(id: String): OrderDB? {
    val _sql: String = "SELECT * FROM _order WHERE id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (id == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, id)
    }
    // Passing a CancellationSignal lets cancelling the coroutine cancel the running query.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // false marks a read, so Room runs the callable without wrapping it in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        OrderQueryCallable(this, _statement, 0)) as OrderDB?
  }

  /**
   * Variant 1 keeps the statement so the flow can rerun the same bound query each time `_order`
   * changes; it emits null while no row matches.
   */
  public override fun retrieveOrderAsFlow(id: String): Flow<OrderDB?> {
    val _sql: String = "SELECT * FROM _order WHERE id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // The id is bound once here, and every rerun of the flow reuses this binding.
    _statement.bindString(_argIndex, id)
    // Only `_order` is observed, so changes to other tables, such as the order_item update in
    // setOrderPrepared, cause no new emission.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("_order"),
        OrderQueryCallable(this, _statement, 1)) as Flow<OrderDB?>
  }

  /**
   * Runs OrderWriteCallable variant 0 on Room's transaction dispatcher and casts its Long row id
   * back.
   */
  override suspend fun insert(obj: OrderDB): Long =
      CoroutinesRoom.execute(__db, true, OrderWriteCallable(this, obj, 0)) as Long

  /**
   * The update's count of changed rows is not returned, so the caller cannot tell whether a row
   * matched the id.
   */
  override suspend fun update(obj: OrderDB) {
    CoroutinesRoom.execute(__db, true, OrderWriteCallable(this, obj, 1))
  }

  /**
   * All rows are inserted in one transaction, and the returned list holds one id per element in
   * input order.
   */
  override suspend fun insert(list: List<OrderDB>): List<Long> =
      CoroutinesRoom.execute(__db, true, OrderListWriteCallable(this, list, 0)) as List<Long>

  override suspend fun update(list: List<OrderDB>) {
    CoroutinesRoom.execute(__db, true, OrderListWriteCallable(this, list, 1))
  }

  /**
   * As with the single upsert, one outer transaction covers the whole list, so an exception part
   * way through leaves none of it applied.
   */
  override suspend fun upsert(list: List<OrderDB>) {
    __db.withTransaction {
      super@OrderDAO_Impl.upsert(list)
    }
  }

  /**
   * The statement comes from queryWithIds with the ids list; variant 2 releases it after the
   * single read.
   */
  public override suspend fun retrieveOrders(ids: List<String>): List<OrderDB> {
    val _statement: RoomSQLiteQuery = queryWithIds("SELECT * FROM _order WHERE id IN (?)", ids)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(),
        OrderQueryCallable(this, _statement, 2)) as List<OrderDB>
  }

  /**
   * Variant 3 keeps the statement for the flow's reruns, one on every change of `_order`.
   */
  public override fun retrieveOrdersAsFlow(): Flow<List<OrderDB>> {
    // The query takes no arguments, so the statement has zero bind slots; an empty table emits an
    // empty list rather than null.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM _order", 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("_order"),
        OrderQueryCallable(this, _statement, 3)) as Flow<List<OrderDB>>
  }

  /**
   * Both deletes reuse the shared statements built in init: the first binds no argument, and the
   * second binds id to the single placeholder.
   */
  override suspend fun deleteAll() = __db.executeInTransaction(__preparedStmtOfDeleteAll)

  override suspend fun delete(id: String) = __db.executeInTransaction(__preparedStmtOfDelete, id)

  override suspend fun setOrderPrepared(id: String) = __db.executeInTransaction(__preparedStmtOfSetOrderPrepared, id)

  /**
   * Reads orders from [statement]: variants 0 and 1 read a single row, 2 and 3 a list.
   * Variants 0 and 2 release the statement after the read, 1 and 3 only when finalized.
   */
  class OrderQueryCallable(
      private val dao: OrderDAO_Impl,
      private val statement: RoomSQLiteQuery,
      private val variant: Int,
  ) : Callable<Any?> {
      // Serves variants 0 and 1; only the first row is turned into an OrderDB, and any further
      // rows are ignored.
      private fun querySingle(): OrderDB? {
          val db = dao.__db
          val converters = dao.__converters
          // The finally block closes the cursor even when a column lookup or a null assertion
          // throws.
          val cursor: Cursor = db.query(statement)
          try {
              // Columns are found by name, so the column order of SELECT * does not matter; a
              // missing column throws before any row is read.
              val idIndex = getColumnIndexOrThrow(cursor, "id")
              val currentCourseIndex = getColumnIndexOrThrow(cursor, "currentCourse")
              val openingTimeIndex = getColumnIndexOrThrow(cursor, "openingTime")
              val lastServiceTimeIndex = getColumnIndexOrThrow(cursor, "lastServiceTime")
              val sendRequestDataIndex = getColumnIndexOrThrow(cursor, "sendRequestData")
              val noteIndex = getColumnIndexOrThrow(cursor, "note")
              val descriptionIndex = getColumnIndexOrThrow(cursor, "description")
              val roomDescriptionIndex = getColumnIndexOrThrow(cursor, "roomDescription")
              val userIndex = getColumnIndexOrThrow(cursor, "user")
              val customerDescriptionIndex = getColumnIndexOrThrow(cursor, "customerDescription")
              val dueDateIndex = getColumnIndexOrThrow(cursor, "dueDate")
              val deliveryModeIndex = getColumnIndexOrThrow(cursor, "deliveryMode")
              val otherDeliveryDescriptionIndex = getColumnIndexOrThrow(cursor, "otherDeliveryDescription")
              val lastUpdateIndex = getColumnIndexOrThrow(cursor, "lastUpdate")
              val coverChargeIndex = getColumnIndexOrThrow(cursor, "coverCharge")
              return if (cursor.moveToFirst()) {
                  // openingTime and lastUpdate are forced non-null with !!, so the read throws if
                  // the converter returns null for either of them.
                  OrderDB(
                      id = cursor.getString(idIndex),
                      currentCourse = cursor.getInt(currentCourseIndex),
                      openingTime = converters.fromTimestamp(if (cursor.isNull(openingTimeIndex)) null else cursor.getLong(openingTimeIndex))!!,
                      lastServiceTime = converters.fromTimestamp(if (cursor.isNull(lastServiceTimeIndex)) null else cursor.getLong(lastServiceTimeIndex)),
                      sendRequestData = converters.fromTimestamp(if (cursor.isNull(sendRequestDataIndex)) null else cursor.getLong(sendRequestDataIndex)),
                      note = if (cursor.isNull(noteIndex)) null else cursor.getString(noteIndex),
                      description = cursor.getString(descriptionIndex),
                      roomDescription = if (cursor.isNull(roomDescriptionIndex)) null else cursor.getString(roomDescriptionIndex),
                      user = cursor.getString(userIndex),
                      customerDescription = if (cursor.isNull(customerDescriptionIndex)) null else cursor.getString(customerDescriptionIndex),
                      dueDate = converters.fromTimestamp(if (cursor.isNull(dueDateIndex)) null else cursor.getLong(dueDateIndex)),
                      deliveryMode = if (cursor.isNull(deliveryModeIndex)) null else cursor.getString(deliveryModeIndex),
                      otherDeliveryDescription = if (cursor.isNull(otherDeliveryDescriptionIndex)) null else cursor.getString(otherDeliveryDescriptionIndex),
                      lastUpdate = converters.fromTimestamp(if (cursor.isNull(lastUpdateIndex)) null else cursor.getLong(lastUpdateIndex))!!,
                      coverCharge = if (cursor.isNull(coverChargeIndex)) null else cursor.getInt(coverChargeIndex),
                  )
              } else {
                  null
              }
          } finally {
              cursor.close()
              // Releasing returns the statement to Room's shared pool, where another query may
              // acquire and rebind it. A flow's statement must therefore stay held while the flow
              // can still rerun, which is why only variant 0 releases here.
              if (variant == 0) {
                  statement.release()
              }
          }
      }

      // Serves variants 2 and 3; the cursor starts before the first row, so moveToNext visits
      // every row, and an empty result gives an empty list.
      private fun queryList(): ArrayList<OrderDB> {
          val db = dao.__db
          val converters = dao.__converters
          val cursor: Cursor = db.query(statement)
          try {
              val idIndex = getColumnIndexOrThrow(cursor, "id")
              val currentCourseIndex = getColumnIndexOrThrow(cursor, "currentCourse")
              val openingTimeIndex = getColumnIndexOrThrow(cursor, "openingTime")
              val lastServiceTimeIndex = getColumnIndexOrThrow(cursor, "lastServiceTime")
              val sendRequestDataIndex = getColumnIndexOrThrow(cursor, "sendRequestData")
              val noteIndex = getColumnIndexOrThrow(cursor, "note")
              val descriptionIndex = getColumnIndexOrThrow(cursor, "description")
              val roomDescriptionIndex = getColumnIndexOrThrow(cursor, "roomDescription")
              val userIndex = getColumnIndexOrThrow(cursor, "user")
              val customerDescriptionIndex = getColumnIndexOrThrow(cursor, "customerDescription")
              val dueDateIndex = getColumnIndexOrThrow(cursor, "dueDate")
              val deliveryModeIndex = getColumnIndexOrThrow(cursor, "deliveryMode")
              val otherDeliveryDescriptionIndex = getColumnIndexOrThrow(cursor, "otherDeliveryDescription")
              val lastUpdateIndex = getColumnIndexOrThrow(cursor, "lastUpdate")
              val coverChargeIndex = getColumnIndexOrThrow(cursor, "coverCharge")
              // Capacity comes from the row count, so the list does not grow while filling; with 3
              // rows it is sized 3 before the loop.
              val destination = ArrayList<OrderDB>(cursor.getCount())
              while (cursor.moveToNext()) {
                  destination.add(
                      OrderDB(
                          id = cursor.getString(idIndex),
                          currentCourse = cursor.getInt(currentCourseIndex),
                          openingTime = converters.fromTimestamp(if (cursor.isNull(openingTimeIndex)) null else cursor.getLong(openingTimeIndex))!!,
                          lastServiceTime = converters.fromTimestamp(if (cursor.isNull(lastServiceTimeIndex)) null else cursor.getLong(lastServiceTimeIndex)),
                          sendRequestData = converters.fromTimestamp(if (cursor.isNull(sendRequestDataIndex)) null else cursor.getLong(sendRequestDataIndex)),
                          note = if (cursor.isNull(noteIndex)) null else cursor.getString(noteIndex),
                          description = cursor.getString(descriptionIndex),
                          roomDescription = if (cursor.isNull(roomDescriptionIndex)) null else cursor.getString(roomDescriptionIndex),
                          user = cursor.getString(userIndex),
                          customerDescription = if (cursor.isNull(customerDescriptionIndex)) null else cursor.getString(customerDescriptionIndex),
                          dueDate = converters.fromTimestamp(if (cursor.isNull(dueDateIndex)) null else cursor.getLong(dueDateIndex)),
                          deliveryMode = if (cursor.isNull(deliveryModeIndex)) null else cursor.getString(deliveryModeIndex),
                          otherDeliveryDescription = if (cursor.isNull(otherDeliveryDescriptionIndex)) null else cursor.getString(otherDeliveryDescriptionIndex),
                          lastUpdate = converters.fromTimestamp(if (cursor.isNull(lastUpdateIndex)) null else cursor.getLong(lastUpdateIndex))!!,
                          coverCharge = if (cursor.isNull(coverChargeIndex)) null else cursor.getInt(coverChargeIndex),
                      ),
                  )
              }
              return destination
          } finally {
              cursor.close()
              if (variant == 2) {
                  statement.release()
              }
          }
      }

      // Runs only when the callable is garbage-collected after its flow is no longer referenced,
      // so the garbage collector decides when a flow's statement is released.
      protected fun finalize() {
          when (variant) {
              1, 3 -> statement.release()
          }
      }

      // Variants 0 and 1 produce OrderDB?, and any other value produces ArrayList<OrderDB>, which
      // the caller casts to the type it declared.
      override fun call(): Any? =
          when (variant) {
              0, 1 -> querySingle()
              else -> queryList()
          }
  }

  /** Variant 0 inserts [obj] and returns its row id, any other variant updates it. */
  class OrderWriteCallable(
      private val dao: OrderDAO_Impl,
      private val obj: OrderDB,
      private val variant: Int,
  ) : Callable<Any?> {
      override fun call(): Any? =
          when (variant) {
              0 -> {
                  val database: RoomDatabase = dao.__db
                  // The callable opens its own transaction; when it runs inside an upsert's outer
                  // transaction, the two nest, and the change becomes durable only when the outer
                  // transaction commits.
                  database.beginTransaction()
                  try {
                      val id = dao.__insertionAdapterOfOrderDB.insertAndReturnId(obj)
                      // setTransactionSuccessful comes after the insert, so an exception skips it
                      // and endTransaction rolls the insert back.
                      database.setTransactionSuccessful()
                      id
                  } finally {
                      database.endTransaction()
                  }
              }

              else -> {
                  val database: RoomDatabase = dao.__db
                  database.beginTransaction()
                  try {
                      // handle runs the UPDATE for obj; its affected-row count is dropped, and the
                      // branch yields Unit.
                      dao.__updateAdapterOfOrderDB.handle(obj)
                      database.setTransactionSuccessful()
                  } finally {
                      database.endTransaction()
                  }
                  Unit
              }
          }
  }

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
                  database.beginTransaction()
                  try {
                      // Inserts each element with the same statement inside one transaction; an
                      // exception on any element rolls back the rows inserted before it.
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
                      // handleMultiple updates every element in turn; if a constraint aborts one
                      // of them, the skipped success mark makes the transaction undo the earlier
                      // updates.
                      dao.__updateAdapterOfOrderDB.handleMultiple(list)
                      database.setTransactionSuccessful()
                  } finally {
                      database.endTransaction()
                  }
                  Unit
              }
          }
  }

  /**
   * Holds one of two delete statements, chosen by variant; each instance keeps one query text, so
   * init creates one instance per query.
   */
  class OrderDeleteQuery(
      database: AppDatabase,
      private val variant: Int,
  ) : SharedSQLiteStatement(database) {
      /**
       * Variant 0 has one placeholder for the id; any other variant removes all rows of `_order`
       * and has nothing to bind.
       */
      override fun createQuery(): String =
          when (variant) {
              0 -> "DELETE FROM _order WHERE id = ?"
              else -> "DELETE FROM _order"
          }
  }
}
