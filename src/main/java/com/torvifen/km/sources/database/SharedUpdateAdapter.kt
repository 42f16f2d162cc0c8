/*
 * Updates one stored row per entity for the same four tables. Room compiles createQuery once and
 * calls bind for each entity passed to handle or handleMultiple. bind fills the SET list through
 * SharedInsertionAdapter.bindColumns and then binds the id again for WHERE. OR ABORT makes a
 * constraint violation end the statement with an exception.
 */
package com.torvifen.km.sources.database

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.torvifen.km.model.local.OrderItemComponentOptionValueDB
import com.torvifen.km.model.local.OrderItemDB
import com.torvifen.km.model.local.SettingsDB
import com.torvifen.km.model.local.TaskDB

/**
 * Update adapter shared by the DAOs that name it, with the classIds and columns of SharedInsertionAdapter.
 * The row is matched by the entity's own id; an id with no row updates nothing.
 */
class SharedUpdateAdapter(
  private val dao: Any,
  database: RoomDatabase,
  private val classId: Int,
) : EntityDeletionOrUpdateAdapter<Any>(database) {
  /**
   * Each query has one more placeholder than its insert counterpart: 4, 17, 25 or 7.
   */
  override fun createQuery(): String = when (classId) {
    5 -> "UPDATE OR ABORT `order_item_component_option_value` SET `id` = ?,`idOrderItemComponent` = ?,`value` = ? WHERE `id` = ?"
    6 -> "UPDATE OR ABORT `order_item` SET `id` = ?,`idOrder` = ?,`description` = ?,`menuDescription` = ?,`idMenu` = ?,`menuNumber` = ?,`quantity` = ?,`idSku` = ?,`idCategory` = ?,`preparedQuantity` = ?,`course` = ?,`currentCourse` = ?,`rowNumber` = ?,`note` = ?,`weight` = ?,`live` = ? WHERE `id` = ?"
    9 -> "UPDATE OR ABORT `settings` SET `id` = ?,`netDeviceName` = ?,`columnNumber` = ?,`showSummary` = ?,`showTasks` = ?,`singleLine` = ?,`taskOnTime` = ?,`taskWaiting` = ?,`removeDispatchedOrderItem` = ?,`useProgressBar` = ?,`showCategory` = ?,`progressBarDuration` = ?,`taskSort` = ?,`showSequenceNumber` = ?,`summaryWorkstation` = ?,`staggeredLayout` = ?,`orderNotification` = ?,`isManualConnectionEnabled` = ?,`port` = ?,`closeTaskConfirmation` = ?,`taskItemSorting` = ?,`coverChargeOnTable` = ?,`doNotHideOrderAfterEvasion` = ?,`orderNotificationManualCancel` = ? WHERE `id` = ?"
    else -> "UPDATE OR ABORT `task` SET `id` = ?,`idOrder` = ?,`creationTime` = ?,`lastUpdate` = ?,`clock` = ?,`live` = ? WHERE `id` = ?"
  }

  override fun bind(statement: SupportSQLiteStatement, entity: Any) {
    // columns is the last SET index; for a task it is 6.
    val columns = SharedInsertionAdapter.bindColumns(dao, classId, statement, entity)
    // The WHERE key after the columns repeats the id.
    val id = when (entity) {
      is OrderItemComponentOptionValueDB -> entity.id
      is OrderItemDB -> entity.id
      is SettingsDB -> entity.id
      else -> (entity as TaskDB).id
    }
    // For a task the id lands at 7, the final placeholder. SET id writes the same id back, so the
    // key itself never changes.
    statement.bindString(columns + 1, id)
  }
}
