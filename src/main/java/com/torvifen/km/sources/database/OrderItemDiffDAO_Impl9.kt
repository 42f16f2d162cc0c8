package com.torvifen.km.sources.database

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.torvifen.km.model.local.OrderItemDiffDB
import java.math.BigDecimal
import java.util.concurrent.Callable

/**
 * Reads rows from the statement and maps each one to an OrderItemDiffDB.
 */
public class OrderItemDiffDAO_Impl9(
  public val impl: OrderItemDiffDAO_Impl,
  public val _statement: RoomSQLiteQuery,
  public val classId: Int,
) : Callable<ArrayList<OrderItemDiffDB>> {
  public override fun call(): ArrayList<OrderItemDiffDB> {
    val _cursor: Cursor = query(impl.__db, _statement, false, null)
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
      val _cursorIndexOfIdOrder: Int = getColumnIndexOrThrow(_cursor, "idOrder")
      val _cursorIndexOfIdOrderItem: Int = getColumnIndexOrThrow(_cursor, "idOrderItem")
      val _cursorIndexOfDiffQuantity: Int = getColumnIndexOrThrow(_cursor, "diffQuantity")
      val _cursorIndexOfStatus: Int = getColumnIndexOrThrow(_cursor, "status")
      // The list is sized to the row count up front.
      val _result: ArrayList<OrderItemDiffDB> = ArrayList<OrderItemDiffDB>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: OrderItemDiffDB
        val _tmpId: String?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId)
        }
        val _tmpIdOrder: String?
        if (_cursor.isNull(_cursorIndexOfIdOrder)) {
          _tmpIdOrder = null
        } else {
          _tmpIdOrder = _cursor.getString(_cursorIndexOfIdOrder)
        }
        val _tmpIdOrderItem: String?
        if (_cursor.isNull(_cursorIndexOfIdOrderItem)) {
          _tmpIdOrderItem = null
        } else {
          _tmpIdOrderItem = _cursor.getString(_cursorIndexOfIdOrderItem)
        }
        val _tmp: String?
        if (_cursor.isNull(_cursorIndexOfDiffQuantity)) {
          _tmp = null
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDiffQuantity)
        }
        // A NULL column is passed to the converter as null.
        val _tmpDiffQuantity: BigDecimal? = impl.__converters.stringToBigDecimal(_tmp)
        val _tmpStatus: String?
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus)
        }
        // Arguments follow the constructor order: id, idOrder, idOrderItem, diffQuantity, status.
        _item = OrderItemDiffDB(_tmpId,_tmpIdOrder,_tmpIdOrderItem,_tmpDiffQuantity,_tmpStatus)
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close()
      // Variant 1 keeps the query alive for repeated calls and releases it in finalize()
      if (classId != 1) {
        _statement.release()
      }
    }
  }

  /**
   * Runs only when the object is collected, so a variant 1 statement stays held until then.
   */
  protected fun finalize() {
    if (classId == 1) {
      _statement.release()
    }
  }
}
