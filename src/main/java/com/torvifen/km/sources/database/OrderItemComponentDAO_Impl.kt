package com.torvifen.km.sources.database

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.torvifen.km.model.local.OrderItemComponentDB

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class OrderItemComponentDAO_Impl(
  `__db`: AppDatabase,
) : OrderItemComponentDAO() {
  public val __db: RoomDatabase

  public val __converters: Converters = Converters()

  public val __insertionAdapterOfOrderItemComponentDB: EntityInsertionAdapter<OrderItemComponentDB>

  public val __updateAdapterOfOrderItemComponentDB: EntityDeletionOrUpdateAdapter<OrderItemComponentDB>

  init {
    this.__db = `__db`
    this.__insertionAdapterOfOrderItemComponentDB = object : EntityInsertionAdapter<OrderItemComponentDB>(`__db`) {
      // Here `deviceId` is bound before `event`, the reverse of the categories table, so indexes 4
      // and 5 must follow this column list.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `order_items_components` (`eid`,`details`,`modifiedLocally`,`deviceId`,`event`,`eOrderItem`,`eOrder`,`id`,`clock`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: OrderItemComponentDB) {
        statement.bindString(1, entity.eid)
        // `details` is stored as the string from Converters.toRawValue and must be read back with
        // the matching conversion.
        val _tmp: String = Converters.toRawValue(entity.details)
        statement.bindString(2, _tmp)
        // Booleans are stored as 1 or 0.
        val _tmp_1: Int = if (entity.modifiedLocally) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
        val _tmpDeviceId: String? = entity.deviceId
        if (_tmpDeviceId == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpDeviceId)
        }
        val _tmpEvent: String? = entity.event
        if (_tmpEvent == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpEvent)
        }
        // `eOrderItem` and `eOrder` are always bound as strings, never as NULL.
        statement.bindString(6, entity.eOrderItem)
        statement.bindString(7, entity.eOrder)
        statement.bindLong(8, entity.id)
        val _tmpClock: Long? = entity.clock
        if (_tmpClock == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpClock)
        }
      }
    }
    this.__updateAdapterOfOrderItemComponentDB = object : EntityDeletionOrUpdateAdapter<OrderItemComponentDB>(`__db`) {
      protected override fun createQuery(): String = "UPDATE OR ABORT `order_items_components` SET `eid` = ?,`details` = ?,`modifiedLocally` = ?,`deviceId` = ?,`event` = ?,`eOrderItem` = ?,`eOrder` = ?,`id` = ?,`clock` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: OrderItemComponentDB) {
        statement.bindString(1, entity.eid)
        val _tmp: String = Converters.toRawValue(entity.details)
        statement.bindString(2, _tmp)
        val _tmp_1: Int = if (entity.modifiedLocally) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
        val _tmpDeviceId: String? = entity.deviceId
        if (_tmpDeviceId == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpDeviceId)
        }
        val _tmpEvent: String? = entity.event
        if (_tmpEvent == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpEvent)
        }
        statement.bindString(6, entity.eOrderItem)
        statement.bindString(7, entity.eOrder)
        statement.bindLong(8, entity.id)
        val _tmpClock: Long? = entity.clock
        if (_tmpClock == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpClock)
        }
        // Parameter 10 is the WHERE key and repeats entity.id, so an update never changes a row's
        // id. An unknown id updates nothing.
        statement.bindLong(10, entity.id)
      }
    }
  }

  public override suspend fun insert(entity: OrderItemComponentDB): Long =
    CoroutinesRoom.execute(__db, true, OrderItemComponentDAOTransactionCallable(this, entity, 0)) as Long

  public override suspend fun update(entity: OrderItemComponentDB): Unit {
    CoroutinesRoom.execute(__db, true, OrderItemComponentDAOTransactionCallable(this, entity, 1))
  }

  /**
   * The base upsert runs in one transaction, so an exception leaves none of the list applied.
   */
  public override suspend fun upsert(list: List<OrderItemComponentDB>): Unit = __db.withTransaction {
    super@OrderItemComponentDAO_Impl.upsert(list)
  }

  public override suspend fun insert(entities: List<OrderItemComponentDB>): List<Long> =
    CoroutinesRoom.execute(__db, true, OrderItemComponentDAOBatchCallable(this, entities, 0)) as List<Long>

  public override suspend fun update(entities: List<OrderItemComponentDB>): Unit {
    CoroutinesRoom.execute(__db, true, OrderItemComponentDAOBatchCallable(this, entities, 1))
  }
}
