package com.torvifen.km.sources.database

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.torvifen.km.model.local.CategoryDB

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class CategoryDAO_Impl(
  `__db`: AppDatabase,
) : CategoryDAO() {
  public val __db: RoomDatabase

  public val __insertionAdapterOfCategoryDB: EntityInsertionAdapter<CategoryDB>

  public val __updateAdapterOfCategoryDB: EntityDeletionOrUpdateAdapter<CategoryDB>

  public val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  init {
    this.__db = `__db`
    this.__insertionAdapterOfCategoryDB = object : EntityInsertionAdapter<CategoryDB>(`__db`) {
      // OR ABORT makes a constraint conflict, such as a duplicate primary key, throw and undo this
      // statement. The column order here fixes bind indexes 1 to 7 below.
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `categories` (`eid`,`details`,`modifiedLocally`,`event`,`deviceId`,`id`,`clock`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CategoryDB) {
        val _tmpEid: String = entity.eid
        statement.bindString(1, _tmpEid)
        val _tmpDetails = entity.details
        // `details` is stored as the string from Converters.toRawValue; reading it back needs the
        // matching conversion.
        val _tmp: String = Converters.toRawValue(_tmpDetails)
        statement.bindString(2, _tmp)
        val _tmpModifiedLocally: Boolean = entity.modifiedLocally
        // Booleans are stored as 1 or 0.
        val _tmp_1: Int = if (_tmpModifiedLocally) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
        val _tmpEvent: String? = entity.event
        if (_tmpEvent == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpEvent)
        }
        val _tmpDeviceId: String? = entity.deviceId
        if (_tmpDeviceId == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpDeviceId)
        }
        statement.bindLong(6, entity.id)
        val _tmpClock: Long? = entity.clock
        if (_tmpClock == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpClock)
        }
      }
    }
    this.__updateAdapterOfCategoryDB = object : EntityDeletionOrUpdateAdapter<CategoryDB>(`__db`) {
      protected override fun createQuery(): String = "UPDATE OR ABORT `categories` SET `eid` = ?,`details` = ?,`modifiedLocally` = ?,`event` = ?,`deviceId` = ?,`id` = ?,`clock` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CategoryDB) {
        val _tmpEid: String = entity.eid
        statement.bindString(1, _tmpEid)
        val _tmpDetails = entity.details
        val _tmp: String = Converters.toRawValue(_tmpDetails)
        statement.bindString(2, _tmp)
        val _tmpModifiedLocally: Boolean = entity.modifiedLocally
        val _tmp_1: Int = if (_tmpModifiedLocally) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
        val _tmpEvent: String? = entity.event
        if (_tmpEvent == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpEvent)
        }
        val _tmpDeviceId: String? = entity.deviceId
        if (_tmpDeviceId == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpDeviceId)
        }
        statement.bindLong(6, entity.id)
        val _tmpClock: Long? = entity.clock
        if (_tmpClock == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpClock)
        }
        // Parameter 8 is the WHERE key and repeats entity.id, so the SET of `id` never moves a row
        // to a new key. An id with no matching row updates nothing and raises no error.
        statement.bindLong(8, entity.id)
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(`__db`) {
      // The statement has no parameters and clears the whole table.
      public override fun createQuery(): String = "DELETE FROM categories"
    }
  }

  public override suspend fun insert(entity: CategoryDB): Long =
    CoroutinesRoom.execute(__db, true, CategoryDAOTransactionCallable(this, entity, 0)) as Long

  public override suspend fun update(entity: CategoryDB): Unit {
    CoroutinesRoom.execute(__db, true, CategoryDAOTransactionCallable(this, entity, 1))
  }

  /**
   * The base upsert runs inside one transaction, so an exception part way through rolls back every
   * row of the list.
   */
  public override suspend fun upsert(list: List<CategoryDB>): Unit = __db.withTransaction {
    super@CategoryDAO_Impl.upsert(list)
  }

  public override suspend fun insert(entities: List<CategoryDB>): List<Long> =
    CoroutinesRoom.execute(__db, true, CategoryDAOBatchCallable(this, entities, 0)) as List<Long>

  public override suspend fun update(entities: List<CategoryDB>): Unit {
    CoroutinesRoom.execute(__db, true, CategoryDAOBatchCallable(this, entities, 1))
  }
}
