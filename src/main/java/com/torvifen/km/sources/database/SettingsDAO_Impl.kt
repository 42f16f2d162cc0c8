/*
 * Implements the settings DAO on Room by wrapping each write in a Callable task run through
 * CoroutinesRoom.execute, and by mapping the single "settings" query into a SettingsDB. Three
 * nested Callable classes do the work, and each one switches on a classId. The two write tasks
 * pick insert (0) or update (any other value) through the shared adapters held as fields. The
 * query task reads only the first cursor row and uses its classId to decide when its statement is
 * released. Upserts instead run the superclass logic inside withTransaction, and settingsFlow
 * keeps one query task that Room re-runs whenever the settings table changes.
 */
package com.torvifen.km.sources.database

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import com.torvifen.km.model.local.SettingsDB
import java.util.ArrayList
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

class SettingsDAO_Impl(
  database: AppDatabase,
) : SettingsDAO() {
  /**
   * Every task and transaction in this class goes through this one reference, reached by the
   * nested tasks via their dao field.
   */
  val __db: RoomDatabase = database

  // The adapters are shared between DAOs; 9 selects the SettingsDB bindings.
  val __insertionAdapterOfSettingsDB = SharedInsertionAdapter(this, database, 9)

  /**
   * Used only by the update branches of the two write tasks, with the same selector 9 as the
   * insertion adapter.
   */
  val __updateAdapterOfSettingsDB = SharedUpdateAdapter(this, database, 9)

  /**
   * Whatever statements the superclass upsert issues commit together, and an exception thrown
   * inside rolls them all back.
   */
  override suspend fun upsert(item: SettingsDB) =
      __db.withTransaction {
      super.upsert(item)
      }

  override suspend fun update(item: SettingsDB) {
    // classId 1 selects the update branch of the task.
    val callable = SettingsDBWriteTask(
      dao = this,
      db = item,
      classId = 1,
    )
    // The true flag makes Room run the task on its transaction dispatcher. The task still opens
    // its own transaction around the adapter call.
    CoroutinesRoom.execute(__db, true, callable)
  }

  /**
   * Same as the single upsert: all the superclass work for the list shares one transaction.
   */
  override suspend fun upsert(items: List<SettingsDB>) =
      __db.withTransaction {
      super.upsert(items)
      }

  override suspend fun update(items: List<SettingsDB>) {
    // The whole list goes through handleMultiple inside one transaction, so a failure part-way
    // through leaves none of the rows updated.
    val callable = SettingsListWriteTask(
      dao = this,
      list = items,
      classId = 1,
    )
    CoroutinesRoom.execute(__db, true, callable)
  }

  override suspend fun insert(item: SettingsDB): Long {
    // classId 0 selects the insert branch, which returns the id from insertAndReturnId.
    val callable = SettingsDBWriteTask(
      dao = this,
      db = item,
      classId = 0,
    )
    // The task is typed Any?, so the row id is cast back to Long here.
    return CoroutinesRoom.execute(__db, true, callable) as Long
  }

  override suspend fun insert(items: List<SettingsDB>): List<Long> {
    val callable = SettingsListWriteTask(
      dao = this,
      list = items,
      classId = 0,
    )
    // This cast is unchecked: at runtime only the List type is verified, not its element type.
    return CoroutinesRoom.execute(__db, true, callable) as List<Long>
  }

  override suspend fun getSettings(): SettingsDB? {
    // A fresh statement with no bind arguments for each call; the query task releases it after its
    // single read.
    val _statement = RoomSQLiteQuery.acquire("SELECT * FROM settings", 0)
    // Any classId but 0 releases the statement after the one read.
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), SettingsQueryTask(this, _statement, 1)) as SettingsDB?
  }

  override fun settingsFlow(): Flow<SettingsDB?> {
    val _statement = RoomSQLiteQuery.acquire("SELECT * FROM settings", 0)
    // classId 0 keeps the statement alive because the flow calls the same task again on every
    // table change. Releasing it after the first emission would leave later re-queries without a
    // statement.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("settings"), SettingsQueryTask(this, _statement, 0)) as Flow<SettingsDB?>
  }

  /**
   * Wraps a single-entity write so CoroutinesRoom.execute can run it off the caller's thread.
   */
  class SettingsDBWriteTask(
    private val dao: SettingsDAO_Impl,
    private val db: SettingsDB,
    private val classId: Int,
  ) : Callable<Any?> {
    // classId 0 inserts the entity, any other value updates it.
    override fun call(): Any? {
      when(this.classId) {
        0 -> {
          val _db = this.dao.__db
          _db.beginTransaction()
          try {
            val _result = this.dao.__insertionAdapterOfSettingsDB.insertAndReturnId(this.db)
            // This is reached only if the adapter call returns. If it throws, endTransaction in
            // finally rolls the insert back.
            _db.setTransactionSuccessful()
            return _result
          } finally {
            _db.endTransaction()
          }
        }
        else -> {
          val _db = this.dao.__db
          _db.beginTransaction()
          try {
            this.dao.__updateAdapterOfSettingsDB.handle(this.db)
            _db.setTransactionSuccessful()
          } finally {
            _db.endTransaction()
          }
          // Returns Unit rather than null, matching what the Unit-returning update method gives
          // its caller.
          return Unit
        }
      }
    }
  }

  /**
   * Same shape as SettingsDBWriteTask, but passes a whole list to the adapters in one transaction.
   */
  class SettingsListWriteTask(
    private val dao: SettingsDAO_Impl,
    private val list: List<SettingsDB>,
    private val classId: Int,
  ) : Callable<Any?> {
    // classId 0 inserts the entities, any other value updates them.
    override fun call(): Any? {
      when(this.classId) {
        0 -> {
          val _db = this.dao.__db
          _db.beginTransaction()
          try {
            val _result = this.dao.__insertionAdapterOfSettingsDB.insertAndReturnIdsList(this.list)
            _db.setTransactionSuccessful()
            // The return happens inside try, but finally still runs and ends the transaction,
            // which was already marked successful.
            return _result
          } finally {
            _db.endTransaction()
          }
        }
        else -> {
          val _db = this.dao.__db
          _db.beginTransaction()
          try {
            this.dao.__updateAdapterOfSettingsDB.handleMultiple(this.list)
            _db.setTransactionSuccessful()
          } finally {
            _db.endTransaction()
          }
          return Unit
        }
      }
    }
  }

  /**
   * Maps the first row of the settings query to a SettingsDB, or null when there is no row. The
   * same instance may be called repeatedly by a flow.
   */
  class SettingsQueryTask(
    private val dao: SettingsDAO_Impl,
    private val statement: RoomSQLiteQuery,
    private val classId: Int,
  ) : Callable<Any?> {
    override fun call(): Any? {
      val _statement = this.statement
      // No cancellation signal is passed to query here.
      val _result = query(this.dao.__db, _statement, false, null)
      val settingsDB: SettingsDB?
      try {
        // Column indexes are resolved by name before any row is read. A missing column therefore
        // throws IllegalArgumentException even when the table is empty.
        val _cursorIndexOfId = getColumnIndexOrThrow(_result, "id")
        val _cursorIndexOfNetDeviceName = getColumnIndexOrThrow(_result, "netDeviceName")
        val _cursorIndexOfColumnNumber = getColumnIndexOrThrow(_result, "columnNumber")
        val _cursorIndexOfShowSummary = getColumnIndexOrThrow(_result, "showSummary")
        val _cursorIndexOfShowTasks = getColumnIndexOrThrow(_result, "showTasks")
        val _cursorIndexOfSingleLine = getColumnIndexOrThrow(_result, "singleLine")
        val _cursorIndexOfTaskOnTime = getColumnIndexOrThrow(_result, "taskOnTime")
        val _cursorIndexOfTaskWaiting = getColumnIndexOrThrow(_result, "taskWaiting")
        val _cursorIndexOfRemoveDispatchedOrderItem = getColumnIndexOrThrow(_result, "removeDispatchedOrderItem")
        val _cursorIndexOfUseProgressBar = getColumnIndexOrThrow(_result, "useProgressBar")
        val _cursorIndexOfShowCategory = getColumnIndexOrThrow(_result, "showCategory")
        val _cursorIndexOfProgressBarDuration = getColumnIndexOrThrow(_result, "progressBarDuration")
        val _cursorIndexOfTaskSort = getColumnIndexOrThrow(_result, "taskSort")
        val _cursorIndexOfShowSequenceNumber = getColumnIndexOrThrow(_result, "showSequenceNumber")
        val _cursorIndexOfSummaryWorkstation = getColumnIndexOrThrow(_result, "summaryWorkstation")
        val _cursorIndexOfStaggeredLayout = getColumnIndexOrThrow(_result, "staggeredLayout")
        val _cursorIndexOfOrderNotification = getColumnIndexOrThrow(_result, "orderNotification")
        val _cursorIndexOfIsManualConnectionEnabled = getColumnIndexOrThrow(_result, "isManualConnectionEnabled")
        val _cursorIndexOfPort = getColumnIndexOrThrow(_result, "port")
        val _cursorIndexOfCloseTaskConfirmation = getColumnIndexOrThrow(_result, "closeTaskConfirmation")
        val _cursorIndexOfTaskItemSorting = getColumnIndexOrThrow(_result, "taskItemSorting")
        val _cursorIndexOfCoverChargeOnTable = getColumnIndexOrThrow(_result, "coverChargeOnTable")
        val _cursorIndexOfDoNotHideOrderAfterEvasion = getColumnIndexOrThrow(_result, "doNotHideOrderAfterEvasion")
        val _cursorIndexOfOrderNotificationManualCancel = getColumnIndexOrThrow(_result, "orderNotificationManualCancel")
        // Only the first row is read; any further rows in settings are ignored.
        if (_result.moveToFirst()) {
          // Text columns are read as nullable, but the !! in the constructor throws
          // NullPointerException when id, netDeviceName, taskSort or taskItemSorting is NULL. That
          // makes the whole read fail instead of returning null.
          val _tmpId = if (_result.isNull(_cursorIndexOfId)) null else _result.getString(_cursorIndexOfId)
          val _tmpNetDeviceName = if (_result.isNull(_cursorIndexOfNetDeviceName)) null else _result.getString(_cursorIndexOfNetDeviceName)
          val _tmpColumnNumber = _result.getInt(_cursorIndexOfColumnNumber)
          // Booleans are stored as integers and any non-zero value reads as true, so 1, 2 or -1
          // give true and only 0 gives false.
          val _tmpShowSummary = _result.getInt(_cursorIndexOfShowSummary) != 0
          val _tmpShowTasks = _result.getInt(_cursorIndexOfShowTasks) != 0
          val _tmpSingleLine = _result.getInt(_cursorIndexOfSingleLine) != 0
          val _tmpTaskOnTime = _result.getInt(_cursorIndexOfTaskOnTime)
          val _tmpTaskWaiting = _result.getInt(_cursorIndexOfTaskWaiting)
          val _tmpRemoveDispatchedOrderItem = _result.getInt(_cursorIndexOfRemoveDispatchedOrderItem) != 0
          val _tmpUseProgressBar = _result.getInt(_cursorIndexOfUseProgressBar) != 0
          val _tmpShowCategory = _result.getInt(_cursorIndexOfShowCategory) != 0
          val _tmpProgressBarDuration = _result.getInt(_cursorIndexOfProgressBarDuration)
          val _tmpTaskSort = if (_result.isNull(_cursorIndexOfTaskSort)) null else _result.getString(_cursorIndexOfTaskSort)
          val _tmpShowSequenceNumber = _result.getInt(_cursorIndexOfShowSequenceNumber) != 0
          val _tmpSummaryWorkstation = _result.getInt(_cursorIndexOfSummaryWorkstation) != 0
          val _tmpStaggeredLayout = _result.getInt(_cursorIndexOfStaggeredLayout) != 0
          val _tmpOrderNotification = _result.getInt(_cursorIndexOfOrderNotification) != 0
          val _tmpIsManualConnectionEnabled = _result.getInt(_cursorIndexOfIsManualConnectionEnabled) != 0
          val _tmpPort = _result.getInt(_cursorIndexOfPort)
          val _tmpCloseTaskConfirmation = _result.getInt(_cursorIndexOfCloseTaskConfirmation) != 0
          val _tmpTaskItemSorting = if (_result.isNull(_cursorIndexOfTaskItemSorting)) null else _result.getString(_cursorIndexOfTaskItemSorting)
          val _tmpCoverChargeOnTable = _result.getInt(_cursorIndexOfCoverChargeOnTable) != 0
          val _tmpDoNotHideOrderAfterEvasion = _result.getInt(_cursorIndexOfDoNotHideOrderAfterEvasion) != 0
          val _tmpOrderNotificationManualCancel = _result.getInt(_cursorIndexOfOrderNotificationManualCancel) != 0
          settingsDB = SettingsDB(
            id = _tmpId!!,
            netDeviceName = _tmpNetDeviceName!!,
            columnNumber = _tmpColumnNumber,
            showSummary = _tmpShowSummary,
            showTasks = _tmpShowTasks,
            singleLine = _tmpSingleLine,
            taskOnTime = _tmpTaskOnTime,
            taskWaiting = _tmpTaskWaiting,
            removeDispatchedOrderItem = _tmpRemoveDispatchedOrderItem,
            useProgressBar = _tmpUseProgressBar,
            showCategory = _tmpShowCategory,
            progressBarDuration = _tmpProgressBarDuration,
            taskSort = _tmpTaskSort!!,
            showSequenceNumber = _tmpShowSequenceNumber,
            summaryWorkstation = _tmpSummaryWorkstation,
            staggeredLayout = _tmpStaggeredLayout,
            orderNotification = _tmpOrderNotification,
            isManualConnectionEnabled = _tmpIsManualConnectionEnabled,
            port = _tmpPort,
            closeTaskConfirmation = _tmpCloseTaskConfirmation,
            taskItemSorting = _tmpTaskItemSorting!!,
            coverChargeOnTable = _tmpCoverChargeOnTable,
            doNotHideOrderAfterEvasion = _tmpDoNotHideOrderAfterEvasion,
            orderNotificationManualCancel = _tmpOrderNotificationManualCancel,
          )
        } else {
          // An empty table yields null. getSettings returns it as is, and the flow emits it.
          settingsDB = null
        }
      } finally {
        // Closing in finally frees the cursor even when a column lookup or a !! throws.
        _result.close()
        // With classId 0 the statement is kept for reuse and released in finalize().
        if (this.classId != 0) _statement.release()
      }
      return settingsDB
    }

    /**
     * Releases the statement a flow kept, and only when the JVM finalizes this task. The release
     * therefore happens no earlier than when the task becomes unreachable.
     */
    fun finalize() {
      if (this.classId == 0) this.statement.release()
    }
  }
}
