/*
 * Stores ClockDB rows in the `clock` table and reads back the first one, through adapters built
 * once in init. Single and batch insert and update hand a nested callable to
 * CoroutinesRoom.execute, and the callable wraps the adapter call in its own transaction.
 * getDbClock is the only query; the base class uses it in retrieve and getAndIncrementClock. This
 * class runs getAndIncrementClock and both upserts inside withTransaction, so the reads and writes
 * of each call commit or roll back as one.
 */
package com.torvifen.km.sources.database

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.torvifen.km.model.local.ClockDB
import java.util.concurrent.Callable

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class ClockDAO_Impl(
  `__db`: AppDatabase,
) : ClockDAO() {
  public val __db: RoomDatabase

  public val __insertionAdapterOfClockDB: EntityInsertionAdapter<ClockDB>

  public val __updateAdapterOfClockDB: EntityDeletionOrUpdateAdapter<ClockDB>

  init {
    this.__db = `__db`
    this.__insertionAdapterOfClockDB = object : EntityInsertionAdapter<ClockDB>(`__db`) {
      // OR IGNORE leaves a stored row with the same id unchanged and yields -1 as the row id.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `clock` (`id`,`clock`,`live`) VALUES (?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: ClockDB) {
        statement.bindString(1, entity.id)
        statement.bindLong(2, entity.clock)
        // live is stored as 1 or 0 and read back as nonzero in getDbClock.
        val _tmp: Int = if (entity.live) 1 else 0
        statement.bindLong(3, _tmp.toLong())
      }
    }
    this.__updateAdapterOfClockDB = object : EntityDeletionOrUpdateAdapter<ClockDB>(`__db`) {
      protected override fun createQuery(): String = "UPDATE OR ABORT `clock` SET `id` = ?,`clock` = ?,`live` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: ClockDB) {
        statement.bindString(1, entity.id)
        statement.bindLong(2, entity.clock)
        val _tmp: Int = if (entity.live) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        // The WHERE key repeats entity.id, so binding id in the SET never makes the update target
        // another row.
        statement.bindString(4, entity.id)
      }
    }
  }

  /**
   * Returns -1 when a clock with the same id is already stored.
   */
  public override suspend fun insert(entity: ClockDB): Long =
    CoroutinesRoom.execute(__db, true, ClockDAOTransactionCallable(this, entity, 0)) as Long

  public override suspend fun update(entity: ClockDB): Unit {
    CoroutinesRoom.execute(__db, true, ClockDAOTransactionCallable(this, entity, 1))
  }

  /**
   * The single-entity upsert gets its own transaction, so any writes the base logic makes for it
   * roll back together.
   */
  public override suspend fun upsert(entity: ClockDB): Unit = __db.withTransaction {
    super@ClockDAO_Impl.upsert(entity)
  }

  public override suspend fun insert(entities: List<ClockDB>): List<Long> =
    CoroutinesRoom.execute(__db, true, ClockDAOBatchCallable(this, entities, 0)) as List<Long>

  public override suspend fun update(entities: List<ClockDB>): Unit {
    CoroutinesRoom.execute(__db, true, ClockDAOBatchCallable(this, entities, 1))
  }

  public override suspend fun upsert(list: List<ClockDB>): Unit = __db.withTransaction {
    super@ClockDAO_Impl.upsert(list)
  }

  protected override suspend fun getDbClock(): ClockDB? {
    // 0 is the bind-argument count; the query object comes from Room's pool and is released in
    // finally.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM clock", 0)
    val _cancellationSignal = CancellationSignal()
    // Read-only, so inTransaction is false; cancelling the coroutine cancels the running query
    // through the signal.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<ClockDB?> {
      public override fun call(): ClockDB? {
        // maybeCopy is false, so the cursor is read directly and must be closed below.
        val _cursor: Cursor = query(__db, _statement, false, _cancellationSignal)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfClock: Int = getColumnIndexOrThrow(_cursor, "clock")
          val _cursorIndexOfLive: Int = getColumnIndexOrThrow(_cursor, "live")
          // Only the first row is mapped; with no ORDER BY, which row that is among several is
          // left to SQLite. An empty table gives null.
          val _result: ClockDB?
          if (_cursor.moveToFirst()) {
            _result = ClockDB(
              _cursor.getString(_cursorIndexOfId),
              _cursor.getLong(_cursorIndexOfClock),
              _cursor.getInt(_cursorIndexOfLive) != 0,
            )
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // Released after the cursor closes, returning the query object to Room's pool.
          _statement.release()
        }
      }
    })
  }

  /**
   * The base method reads the clock and then upserts it; the transaction makes both one unit, so a
   * failed upsert leaves the stored value unchanged. With a stored clock of 5 it returns 5 and
   * stores 6; with no row it returns 1 and writes nothing, so the next call returns 1 again.
   */
  public override suspend fun getAndIncrementClock(): Long = __db.withTransaction {
    super@ClockDAO_Impl.getAndIncrementClock()
  }

  // classId 0 inserts the entity and returns its row id; any other value updates it.
  class ClockDAOTransactionCallable(
      private val dao: ClockDAO_Impl,
      private val obj: ClockDB,
      private val classId: Int
  ) : Callable<Any> {
      /**
       * The insert branch yields the row id as Any; the update branch yields Unit.
       */
      override fun call(): Any = when (classId) {
  	0 -> {
  		val _db = dao.__db
  		_db.beginTransaction()
  		try {
  	        // An exception here skips setTransactionSuccessful, so endTransaction in finally rolls
  	        // back.
  	        val _result = dao.__insertionAdapterOfClockDB.insertAndReturnId(obj)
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
  			dao.__updateAdapterOfClockDB.handle(obj)
  			_db.setTransactionSuccessful()
  		} finally {
  			_db.endTransaction()
  		}
  	}
  	}
  }

  // classId 0 inserts the entities and returns their row ids; any other value updates them.
  class ClockDAOBatchCallable(
      private val dao: ClockDAO_Impl,
      private val list: List<ClockDB>,
      private val classId: Int
  ) : Callable<Any> {
      override fun call(): Any = when (classId) {
  	0 -> {
  		val _db = dao.__db
  		_db.beginTransaction()
  		try {
  	        // All entities share one transaction, so one failure rolls back the whole batch.
  	        val _result = dao.__insertionAdapterOfClockDB.insertAndReturnIdsList(list)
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
  			dao.__updateAdapterOfClockDB.handleMultiple(list)
  			_db.setTransactionSuccessful()
  		} finally {
  			_db.endTransaction()
  		}
  	}
  	}
  }
}
