/*
 * Implements TaskDAO over Room. Writes go through the shared adapters or a prepared delete, and
 * reads map each cursor row to TaskDB in readTask. CoroutinesRoom.execute runs each callable on
 * Room's executors. upsert runs TaskDAO's inherited upsert inside withTransaction, so the insert
 * and any follow-up update it makes commit or roll back together, with their own transactions
 * nested in the outer one.
 */
package com.torvifen.km.sources.database

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.withTransaction
import com.torvifen.km.model.local.TaskDB
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Room access to the task table. The adapters are SharedInsertionAdapter / SharedUpdateAdapter with
 * classId 0; every write runs in its own transaction.
 */
@Suppress("UNCHECKED_CAST")
class TaskDAO_Impl(
  __db: AppDatabase,
) : TaskDAO() {
  val __db: RoomDatabase = __db

  /**
   * Public so SharedInsertionAdapter can convert the task timestamps with this DAO's converters;
   * readTask uses the same instance to convert them back.
   */
  val __converters: Converters = Converters()

  /**
   * classId 0 falls to the task branch of both adapters.
   */
  val __insertionAdapterOfTaskDB = SharedInsertionAdapter(this, __db, 0)

  val __updateAdapterOfTaskDB = SharedUpdateAdapter(this, __db, 0)

  val __preparedStmtOfDeleteTaskByIdOrder = object : SharedSQLiteStatement(__db) {
    override fun createQuery(): String = "DELETE FROM task where idOrder = ?"
  }

  /**
   * insertAndReturnId gives -1 when OR IGNORE skips an existing id, and the inherited upsert reads
   * that value. An exception skips setTransactionSuccessful, so endTransaction rolls the insert
   * back.
   */
  override suspend fun insert(request: TaskDB): Long = CoroutinesRoom.execute(__db, true, Callable {
    __db.beginTransaction()
    try {
      val _result = __insertionAdapterOfTaskDB.insertAndReturnId(request)
      __db.setTransactionSuccessful()
      _result
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * Returns one id per request in input order, with -1 for each skipped row.
   */
  override suspend fun insert(request: List<TaskDB>): List<Long> = CoroutinesRoom.execute(__db, true, Callable {
    __db.beginTransaction()
    try {
      val _result = __insertionAdapterOfTaskDB.insertAndReturnIdsList(request)
      __db.setTransactionSuccessful()
      _result
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * The count of updated rows that handle returns is dropped.
   */
  override suspend fun update(request: TaskDB) {
    CoroutinesRoom.execute(__db, true, Callable {
      __db.beginTransaction()
      try {
        __updateAdapterOfTaskDB.handle(request)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    })
  }

  override suspend fun update(requests: List<TaskDB>) {
    CoroutinesRoom.execute(__db, true, Callable {
      __db.beginTransaction()
      try {
        __updateAdapterOfTaskDB.handleMultiple(requests)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    })
  }

  override suspend fun upsert(request: TaskDB) = __db.withTransaction {
    super@TaskDAO_Impl.upsert(request)
  }

  override suspend fun upsert(requests: List<TaskDB>) = __db.withTransaction {
    super@TaskDAO_Impl.upsert(requests)
  }

  override suspend fun deleteTaskByIdOrder(id: String) =
    __db.executeInTransaction(__preparedStmtOfDeleteTaskByIdOrder, id)

  override suspend fun retrieveTask(id: String): List<TaskDB> {
    // The parameter is matched against idOrder, so the result is every task of that order, or an
    // empty list.
    val _statement = queryWithIds("SELECT * FROM task WHERE idOrder IN (?)", listOf(id))
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), Callable {
      __db.readRows(_statement) { readTask(it) }
    })
  }

  /**
   * The statement stays acquired: the flow runs it again on every change of the task table.
   */
  override fun retrieveTasksAsFlow(): Flow<List<TaskDB>> {
    val _statement = RoomSQLiteQuery.acquire("SELECT * FROM task", 0)
    // Only task is listed, so writes to other tables never trigger a re-run.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("task"), Callable {
      __db.readRows(_statement, keep = true) { readTask(it) }
    })
  }

  /**
   * Columns are found by name, so their order in SELECT * does not matter; live reads back true
   * for any non-zero value.
   */
  private fun readTask(_cursor: Cursor) = TaskDB(
    _cursor.getString(getColumnIndexOrThrow(_cursor, "id")),
    _cursor.getString(getColumnIndexOrThrow(_cursor, "idOrder")),
    __converters.fromTimestamp(_cursor.getLong(getColumnIndexOrThrow(_cursor, "creationTime"))),
    __converters.fromTimestamp(_cursor.getLong(getColumnIndexOrThrow(_cursor, "lastUpdate"))),
    _cursor.getLong(getColumnIndexOrThrow(_cursor, "clock")),
    _cursor.getInt(getColumnIndexOrThrow(_cursor, "live")) != 0,
  )
}
