/*
 * Lets one adapter class serve four tables. Room compiles the text from createQuery into a
 * statement and calls bind for each entity, and bind hands the work to bindColumns.
 * SharedUpdateAdapter reuses bindColumns for its SET list, so both statements share one column
 * order and one placeholder count per classId. The entity must match classId. For 6 and the task
 * branch, the dao must be OrderItemDAO_Impl or TaskDAO_Impl, because their converters are read
 * from it; a mismatch throws ClassCastException at bind time.
 */
package com.torvifen.km.sources.database

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.torvifen.km.model.local.OrderItemComponentOptionValueDB
import com.torvifen.km.model.local.OrderItemDB
import com.torvifen.km.model.local.SettingsDB
import com.torvifen.km.model.local.TaskDB

/**
 * Insertion adapter shared by the DAOs that name it. classId picks the table: 5
 * order_item_component_option_value, 6 order_item, 9 settings, any other value task. OR IGNORE
 * skips a row whose id is stored and returns -1 for it, which BaseDAO's upsert then updates.
 */
class SharedInsertionAdapter(
  private val dao: Any,
  database: RoomDatabase,
  private val classId: Int,
) : EntityInsertionAdapter<Any>(database) {
  /**
   * The placeholder count here must equal what bindColumns returns for the same classId: 3, 16, 24
   * or 6.
   */
  override fun createQuery(): String = when (classId) {
    5 -> "INSERT OR IGNORE INTO `order_item_component_option_value` (`id`,`idOrderItemComponent`,`value`) VALUES (?,?,?)"
    6 -> "INSERT OR IGNORE INTO `order_item` (`id`,`idOrder`,`description`,`menuDescription`,`idMenu`,`menuNumber`,`quantity`,`idSku`,`idCategory`,`preparedQuantity`,`course`,`currentCourse`,`rowNumber`,`note`,`weight`,`live`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    9 -> "INSERT OR IGNORE INTO `settings` (`id`,`netDeviceName`,`columnNumber`,`showSummary`,`showTasks`,`singleLine`,`taskOnTime`,`taskWaiting`,`removeDispatchedOrderItem`,`useProgressBar`,`showCategory`,`progressBarDuration`,`taskSort`,`showSequenceNumber`,`summaryWorkstation`,`staggeredLayout`,`orderNotification`,`isManualConnectionEnabled`,`port`,`closeTaskConfirmation`,`taskItemSorting`,`coverChargeOnTable`,`doNotHideOrderAfterEvasion`,`orderNotificationManualCancel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    else -> "INSERT OR IGNORE INTO `task` (`id`,`idOrder`,`creationTime`,`lastUpdate`,`clock`,`live`) VALUES (?,?,?,?,?,?)"
  }

  /**
   * Room reuses the compiled statement from one entity to the next, so every placeholder is bound
   * each time, with nullable columns going through bindNull.
   */
  override fun bind(statement: SupportSQLiteStatement, entity: Any) {
    bindColumns(dao, classId, statement, entity)
  }

  companion object {
    /**
     * Binds the entity's columns in the order of createQuery, id first, and returns how many were
     * bound. Dates and BigDecimals go through the converters of the DAO that owns the adapter.
     */
    fun bindColumns(dao: Any, classId: Int, statement: SupportSQLiteStatement, entity: Any): Int = when (classId) {
      5 -> {
        // All three columns are strings, bound with no null branch.
        val value = entity as OrderItemComponentOptionValueDB
        statement.bindString(1, value.id)
        statement.bindString(2, value.idOrderItemComponent)
        statement.bindString(3, value.value)
        3
      }
      6 -> {
        val item = entity as OrderItemDB
        val converters = (dao as OrderItemDAO_Impl).__converters
        statement.bindString(1, item.id)
        statement.bindString(2, item.idOrder)
        statement.bindString(3, item.description)
        if (item.menuDescription == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, item.menuDescription)
        }
        if (item.idMenu == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, item.idMenu)
        }
        // menuNumber is copied into a local, so the null check and the bind read one value.
        val _tmpMenuNumber: Int? = item.menuNumber
        if (_tmpMenuNumber == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpMenuNumber.toLong())
        }
        // The !! makes a null converter result throw NullPointerException, so quantity is never
        // stored as NULL, unlike weight below.
        statement.bindString(7, converters.bigDecimalToString(item.quantity)!!)
        statement.bindString(8, item.idSku)
        statement.bindString(9, item.idCategory)
        // Int values are widened to Long, the only integer binding the statement offers.
        statement.bindLong(10, item.preparedQuantity.toLong())
        statement.bindLong(11, item.course.toLong())
        statement.bindLong(12, item.currentCourse.toLong())
        statement.bindLong(13, item.rowNumber.toLong())
        if (item.note == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, item.note)
        }
        val _tmpWeight: String? = converters.bigDecimalToString(item.weight)
        if (_tmpWeight == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmpWeight)
        }
        // Booleans are stored as 1 or 0.
        statement.bindLong(16, if (item.live) 1L else 0L)
        // The count is the last index bound; SharedUpdateAdapter puts the WHERE id one past it, at
        // 17.
        16
      }
      9 -> {
        // Four columns are strings (1, 2, 13 and 21), five are Ints, and the other fifteen are
        // Booleans stored as 1 or 0, all bound without a null branch.
        val settings = entity as SettingsDB
        statement.bindString(1, settings.id)
        statement.bindString(2, settings.netDeviceName)
        statement.bindLong(3, settings.columnNumber.toLong())
        statement.bindLong(4, if (settings.showSummary) 1L else 0L)
        statement.bindLong(5, if (settings.showTasks) 1L else 0L)
        statement.bindLong(6, if (settings.singleLine) 1L else 0L)
        statement.bindLong(7, settings.taskOnTime.toLong())
        statement.bindLong(8, settings.taskWaiting.toLong())
        statement.bindLong(9, if (settings.removeDispatchedOrderItem) 1L else 0L)
        statement.bindLong(10, if (settings.useProgressBar) 1L else 0L)
        statement.bindLong(11, if (settings.showCategory) 1L else 0L)
        statement.bindLong(12, settings.progressBarDuration.toLong())
        statement.bindString(13, settings.taskSort)
        statement.bindLong(14, if (settings.showSequenceNumber) 1L else 0L)
        statement.bindLong(15, if (settings.summaryWorkstation) 1L else 0L)
        statement.bindLong(16, if (settings.staggeredLayout) 1L else 0L)
        statement.bindLong(17, if (settings.orderNotification) 1L else 0L)
        statement.bindLong(18, if (settings.isManualConnectionEnabled) 1L else 0L)
        statement.bindLong(19, settings.port.toLong())
        statement.bindLong(20, if (settings.closeTaskConfirmation) 1L else 0L)
        statement.bindString(21, settings.taskItemSorting)
        statement.bindLong(22, if (settings.coverChargeOnTable) 1L else 0L)
        statement.bindLong(23, if (settings.doNotHideOrderAfterEvasion) 1L else 0L)
        statement.bindLong(24, if (settings.orderNotificationManualCancel) 1L else 0L)
        // The update therefore binds its WHERE id at 25.
        24
      }
      else -> {
        val task = entity as TaskDB
        val converters = (dao as TaskDAO_Impl).__converters
        statement.bindString(1, task.id)
        statement.bindString(2, task.idOrder)
        // Both timestamps go through the DAO's converters to Long. A null result throws through
        // !!, so a task row never stores NULL times.
        statement.bindLong(3, converters.toTimestamp(task.creationTime)!!)
        statement.bindLong(4, converters.toTimestamp(task.lastUpdate)!!)
        statement.bindLong(5, task.clock)
        statement.bindLong(6, if (task.live) 1L else 0L)
        // The task update therefore binds its WHERE id at 7.
        6
      }
    }
  }
}
