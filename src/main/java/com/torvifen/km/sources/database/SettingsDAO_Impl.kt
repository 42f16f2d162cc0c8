package com.torvifen.km.sources.database

import androidx.room.RoomDatabase
import arrow.core.execute
import arrow.core.withTransaction
import com.torvifen.km.model.local.SettingsDB
import java.util.ArrayList

class SettingsDAO_Impl(
  database: AppDatabase,
) : SettingsDAO() {
  val __db: RoomDatabase = database

  // The adapters are shared between DAOs; 9 selects the SettingsDB bindings.
  val __insertionAdapterOfSettingsDB = DaoInsertionAdapter(this, database, 9)

  val __updateAdapterOfSettingsDB = DaoUpdateAdapter(this, database, 9)

  override suspend fun upsert(item: SettingsDB) =
      withTransaction(__db) {
      super.upsert(item)
      }

  override suspend fun update(item: SettingsDB) {
    // classId 1 selects the update branch of SettingsDBWriteTask, which treats every nonzero value
    // alike.
    val callable = SettingsDBWriteTask(
      dao = this,
      db = item,
      classId = 1,
    )
    execute(__db, callable)
  }

  override suspend fun upsert(items: List<SettingsDB>) =
      withTransaction(__db) {
      super.upsert(items)
      }

  override suspend fun update(items: ArrayList<SettingsDB>) {
    val callable = SettingsListWriteTask(
      dao = this,
      list = items,
      classId = 1,
    )
    execute(__db, callable)
  }

  override suspend fun insert(item: SettingsDB): Long {
    val callable = SettingsDBWriteTask(
      dao = this,
      db = item,
      classId = 0,
    )
    // The cast holds only because classId 0 returns the result of insertAndReturnId; the update
    // branch returns Unit and would throw here.
    return execute(__db, callable) as Long
  }

  override suspend fun insert(items: List<SettingsDB>): List<Long> {
    val callable = SettingsListWriteTask(
      dao = this,
      list = items,
      classId = 0,
    )
    // Unchecked cast: element types are not verified at runtime.
    return execute(__db, callable) as List<Long>
  }
}
