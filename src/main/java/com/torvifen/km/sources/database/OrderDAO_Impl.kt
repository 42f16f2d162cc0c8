package com.torvifen.km.sources.database

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.torvifen.km.model.local.OrderDB
import kotlinx.coroutines.flow.Flow

/**
 * Room DAO for the `_order` table. Adapters and prepared statements are built once here and shared
 * by every call. Reads and writes go through the callable classes, where a variant number picks
 * the operation.
 */
@Suppress("UNCHECKED_CAST")
class OrderDAO_Impl(
  __db: AppDatabase,
) : OrderDAO() {
  val __db: RoomDatabase

  val __insertionAdapterOfOrderDB: EntityInsertionAdapter<OrderDB>

  val __converters: Converters = Converters()

  val __updateAdapterOfOrderDB: EntityDeletionOrUpdateAdapter<OrderDB>

  val __preparedStmtOfDelete: SharedSQLiteStatement

  val __preparedStmtOfDeleteAll: SharedSQLiteStatement
  init {
    this.__db = __db
    // Placeholders 1 to 15 follow the column list in order, and bind must use the same positions.
    // A new column therefore means changing this query and both bind methods together. OR ABORT
    // undoes the statement and throws on a constraint violation.
    this.__insertionAdapterOfOrderDB = object : EntityInsertionAdapter<OrderDB>(__db) {
      override fun createQuery(): String =
          "INSERT OR ABORT INTO `_order` (`id`,`currentCourse`,`openingTime`,`lastServiceTime`,`sendRequestData`,`note`,`description`,`roomDescription`,`user`,`customerDescription`,`dueDate`,`deliveryMode`,`otherDeliveryDescription`,`lastUpdate`,`coverCharge`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Nullable fields bind SQL NULL instead of a value. Timestamps pass through the converters
      // first, and a null result is stored as NULL.
      override fun bind(statement: SupportSQLiteStatement, entity: OrderDB) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id)
        }
        // currentCourse is the only field bound without a null check.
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
      }
    }
    // Sets all 15 columns, id included, on the row whose id matches. Parameter 16 is the entity's
    // own id, so id is rewritten to the value it already has.
    this.__updateAdapterOfOrderDB = object : EntityDeletionOrUpdateAdapter<OrderDB>(__db) {
      override fun createQuery(): String =
          "UPDATE OR ABORT `_order` SET `id` = ?,`currentCourse` = ?,`openingTime` = ?,`lastServiceTime` = ?,`sendRequestData` = ?,`note` = ?,`description` = ?,`roomDescription` = ?,`user` = ?,`customerDescription` = ?,`dueDate` = ?,`deliveryMode` = ?,`otherDeliveryDescription` = ?,`lastUpdate` = ?,`coverCharge` = ? WHERE `id` = ?"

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
        // A null id binds NULL here, and `id = NULL` is never true in SQL, so such an entity
        // updates no row.
        if (entity.id == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, entity.id)
        }
      }
    }
    // Variant 0 deletes one order by id; variant 1 deletes every order.
    this.__preparedStmtOfDelete = OrderDeleteQuery(__db, 0)
    this.__preparedStmtOfDeleteAll = OrderDeleteQuery(__db, 1)
  }

  /**
   * Runs the base class's upsert inside one transaction, so its steps commit together or all roll
   * back if one throws.
   */
  override suspend fun upsert(db: OrderDB) {
    __db.withTransaction {
      super@OrderDAO_Impl.upsert(db)
    }
  }

  public override suspend fun retrieveOrder(id: String): OrderDB? {
    val _sql: String = "SELECT * FROM _order WHERE id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (id == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, id)
    }
    // Lets cancelling the calling coroutine cancel the running query.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // Variant 0 reads one row and releases the statement afterwards. It returns null when no order
    // has this id.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        OrderQueryCallable(this, _statement, 0)) as OrderDB?
  }

  public override fun retrieveOrderAsFlow(id: String): Flow<OrderDB?> {
    val _sql: String = "SELECT * FROM _order WHERE id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, id)
    // Variant 1 keeps the statement alive because the flow runs it again every time `_order`
    // changes. The statement is released only when the callable is finalized.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("_order"),
        OrderQueryCallable(this, _statement, 1)) as Flow<OrderDB?>
  }

  /**
   * Returns the SQLite row id of the new row; the insert runs in its own transaction.
   */
  override suspend fun insert(obj: OrderDB): Long =
      CoroutinesRoom.execute(__db, true, OrderWriteCallable(this, obj, 0)) as Long

  /**
   * Rows are matched by id. When no row matches, nothing changes and no error is raised.
   */
  override suspend fun update(obj: OrderDB) {
    CoroutinesRoom.execute(__db, true, OrderWriteCallable(this, obj, 1))
  }

  /**
   * The whole list is inserted in one transaction, so one failing row aborts all of them. Ids come
   * back in list order.
   */
  override suspend fun insert(list: List<OrderDB>): List<Long> =
      CoroutinesRoom.execute(__db, true, OrderListWriteCallable(this, list, 0)) as List<Long>

  override suspend fun update(list: ArrayList<OrderDB>) {
    CoroutinesRoom.execute(__db, true, OrderListWriteCallable(this, list, 1))
  }

  /**
   * Same as the single upsert: the base class's steps for the whole list commit or roll back
   * together.
   */
  override suspend fun upsert(list: List<OrderDB>) {
    __db.withTransaction {
      super@OrderDAO_Impl.upsert(list)
    }
  }
}
