package com.torvifen.km.sources.database

import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import com.torvifen.km.model.local.OrderItemDiffDB
import java.util.concurrent.Callable

/**
 * Shared list callable; [classId] selects the operation: 0 inserts the diffs,
 * 1 deletes the diffs whose idOrderItem is in the list, anything else updates the diffs.
 */
@Suppress("UNCHECKED_CAST")
public class OrderItemDiffDAO_Impl5(
  public val impl: OrderItemDiffDAO_Impl,
  public val list: List<*>,
  public val classId: Int,
) : Callable<Any> {
  /**
   * Runs the operations that return nothing: classId 1 deletes, anything else but 0 updates.
   */
  public fun callUnit() {
    when (classId) {
      1 -> {
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM order_item_diff  WHERE idOrderItem IN (")
        // Adds one placeholder per list item, e.g. three ids give "IN (?,?,?)".
        appendPlaceholders(_stringBuilder, list.size)
        val _sql: String = _stringBuilder.append(")").toString()
        val database = impl.__db
        // The statement is compiled outside a transaction, so this must not run on the main thread
        // or inside a suspending transaction.
        database.assertNotMainThread()
        database.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = database.openHelper.writableDatabase.compileStatement(_sql)
        var _argIndex = 1
        // Parameters are 1-based and bound in list order.
        for (_item: String? in list as List<String?>) {
          if (_item == null) {
            _stmt.bindNull(_argIndex)
          } else {
            _stmt.bindString(_argIndex, _item)
          }
          _argIndex++
        }
        database.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
        }
      }
      else -> {
        val database = impl.__db
        database.beginTransaction()
        try {
          // All updates share one transaction; if one fails, none are kept.
          impl.__updateAdapterOfOrderItemDiffDB.handleMultiple(list as List<OrderItemDiffDB>)
          database.setTransactionSuccessful()
        } finally {
          database.endTransaction()
        }
      }
    }
  }

  /**
   * classId 0 returns the list of new row ids; every other value returns Unit.
   */
  public override fun call(): Any {
    when (classId) {
      0 -> {
        val database = impl.__db
        database.beginTransaction()
        return try {
          val _result: List<Long> =
              impl.__insertionAdapterOfOrderItemDiffDB.insertAndReturnIdsList(list as List<OrderItemDiffDB>)
          database.setTransactionSuccessful()
          _result
        } finally {
          database.endTransaction()
        }
      }
      else -> {
        callUnit()
        return Unit
      }
    }
  }
}
