package com.torvifen.km.sources.database

import com.torvifen.km.model.local.SettingsDB
import java.util.concurrent.Callable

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
        // One transaction covers the whole list, so a failure on any element also rolls back the
        // earlier ones.
        _db.beginTransaction()
        try {
          val _result = this.dao.__insertionAdapterOfSettingsDB.insertAndReturnIdsList(this.list)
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
          this.dao.__updateAdapterOfSettingsDB.handleMultiple(this.list)
          _db.setTransactionSuccessful()
        } finally {
          _db.endTransaction()
        }
        // Update returns Unit whatever the number of rows touched.
        return Unit
      }
    }
  }
}
