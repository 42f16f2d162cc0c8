package com.torvifen.km.sources.database

import com.torvifen.km.model.local.SettingsDB
import java.util.concurrent.Callable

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
        // Begin, mark successful, then end in finally. If the adapter throws, the success mark is
        // skipped and endTransaction rolls the write back.
        _db.beginTransaction()
        try {
          val _result = this.dao.__insertionAdapterOfSettingsDB.insertAndReturnId(this.db)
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
        // This branch discards what handle returns and always yields Unit.
        return Unit
      }
    }
  }
}
