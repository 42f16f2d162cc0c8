/*
 * Writes and reads CategoryDB rows in the `category` table through Room, using an insertion
 * adapter, an update adapter keyed by id and one shared DELETE statement, all built once in init
 * against the given database. Single and batch insert and update pass a nested callable to
 * CoroutinesRoom.execute, and the callable opens its own transaction around the adapter call,
 * committing only if that call returns. The list upsert runs the base-class logic inside
 * withTransaction. selectAllCategories binds an id list into an IN query and builds one CategoryDB
 * per row, looking up each column by name.
 */
package com.torvifen.km.sources.database

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.torvifen.km.model.local.CategoryDB
import java.util.concurrent.Callable

/**
 * UNCHECKED_CAST covers casting the callables' Any results to Long and List<Long> in the insert
 * methods.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
class CategoryDAO_Impl(
  `__db`: AppDatabase,
) : CategoryDAO() {
  /**
   * Public so the nested callable classes, which receive the DAO as a parameter rather than being
   * inner classes, can reach it.
   */
  public val __db: RoomDatabase

  public val __insertionAdapterOfCategoryDB: EntityInsertionAdapter<CategoryDB>

  public val __updateAdapterOfCategoryDB: EntityDeletionOrUpdateAdapter<CategoryDB>

  /**
   * Compiled once and reused by every deleteAll call instead of preparing the DELETE each time.
   */
  public val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  init {
    this.__db = `__db`
    this.__insertionAdapterOfCategoryDB = object : EntityInsertionAdapter<CategoryDB>(`__db`) {
      // OR IGNORE skips a row whose primary key is stored and returns -1 for it, which BaseDAO's
      // upsert then updates. The column order here fixes bind indexes 1 to 4 below.
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `category` (`id`,`description`,`live`,`color`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CategoryDB) {
        val _tmpId: String = entity.id
        statement.bindString(1, _tmpId)
        val _tmpDescription = entity.description
        statement.bindString(2, _tmpDescription)
        val _tmpLive: Boolean = entity.live
        // SQLite has no boolean column type, so live is stored as 1 or 0 and read back as nonzero.
        val _tmp_1: Int = if (_tmpLive) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
        statement.bindLong(4, entity.color.toLong())
      }
    }
    this.__updateAdapterOfCategoryDB = object : EntityDeletionOrUpdateAdapter<CategoryDB>(`__db`) {
      // OR ABORT makes a constraint failure throw; the update callable then skips
      // setTransactionSuccessful and its transaction rolls back.
      protected override fun createQuery(): String = "UPDATE OR ABORT `category` SET `id` = ?,`description` = ?,`live` = ?,`color` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CategoryDB) {
        val _tmpId: String = entity.id
        statement.bindString(1, _tmpId)
        val _tmpDescription = entity.description
        statement.bindString(2, _tmpDescription)
        val _tmpLive: Boolean = entity.live
        val _tmp_1: Int = if (_tmpLive) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
        statement.bindLong(4, entity.color.toLong())
        // Parameter 5 is the WHERE key and repeats entity.id, so the SET of `id` never moves a row
        // to a new key. An id with no matching row updates nothing and raises no error.
        statement.bindString(5, entity.id)
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(`__db`) {
      // No WHERE clause, so every category row is removed.
      public override fun createQuery(): String = "DELETE FROM category"
    }
  }

  /**
   * Yields the new row id, or -1 when OR IGNORE skips an entity whose id is already stored.
   */
  public override suspend fun insert(entity: CategoryDB): Long =
    CoroutinesRoom.execute(__db, true, CategoryDAOTransactionCallable(this, entity, 0)) as Long

  public override suspend fun update(entity: CategoryDB): Unit {
    // The changed-row count from the adapter is dropped, so an unmatched id goes unreported.
    CoroutinesRoom.execute(__db, true, CategoryDAOTransactionCallable(this, entity, 1))
  }

  /**
   * Whatever writes the base upsert makes for the list share one transaction and roll back
   * together if one throws; withTransaction joins an outer transaction when one is open.
   */
  public override suspend fun upsert(list: List<CategoryDB>): Unit = __db.withTransaction {
    super@CategoryDAO_Impl.upsert(list)
  }

  /**
   * Ids come back in list order, with -1 for each skipped entity; an empty list gives an empty
   * list.
   */
  public override suspend fun insert(entities: List<CategoryDB>): List<Long> =
    CoroutinesRoom.execute(__db, true, CategoryDAOBatchCallable(this, entities, 0)) as List<Long>

  public override suspend fun update(entities: List<CategoryDB>): Unit {
    CoroutinesRoom.execute(__db, true, CategoryDAOBatchCallable(this, entities, 1))
  }

  /**
   * executeInTransaction is handed the shared statement, so the compiled DELETE is reused.
   */
  public override suspend fun deleteAll() = __db.executeInTransaction(__preparedStmtOfDeleteAll)

  public override suspend fun selectAllCategories(ids: List<String?>): List<CategoryDB> {
    // queryWithIds builds the IN list from the ids and the single placeholder shown.
    val _statement = queryWithIds("SELECT * FROM category WHERE id IN (?)", ids)
    return CoroutinesRoom.execute(__db, false, CancellationSignal(), Callable {
      // Each column is looked up by name, so the column order in the result does not matter; any
      // nonzero live value maps to true.
      __db.readRows(_statement) { _cursor ->
        CategoryDB(
          _cursor.getString(getColumnIndexOrThrow(_cursor, "id")),
          _cursor.getString(getColumnIndexOrThrow(_cursor, "description")),
          _cursor.getInt(getColumnIndexOrThrow(_cursor, "color")),
          _cursor.getInt(getColumnIndexOrThrow(_cursor, "live")) != 0,
        )
      }
    })
  }

  // classId 0 inserts the entity and returns its row id; any other value updates it.
  class CategoryDAOTransactionCallable(
      private val dao: CategoryDAO_Impl,
      private val obj: CategoryDB,
      private val classId: Int
  ) : Callable<Any> {
      /**
       * The insert branch yields the row id, which insert casts to Long; the update branch yields
       * Unit.
       */
      override fun call(): Any = when (classId) {
  	0 -> {
  		val _db = dao.__db
  		// setTransactionSuccessful follows the adapter call, so an exception skips it and
  		// endTransaction in finally rolls the write back.
  		_db.beginTransaction()
  		try {
  	        val _result = dao.__insertionAdapterOfCategoryDB.insertAndReturnId(obj)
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
  			dao.__updateAdapterOfCategoryDB.handle(obj)
  			_db.setTransactionSuccessful()
  		} finally {
  			_db.endTransaction()
  		}
  	}
  	}
  }

  // classId 0 inserts the entities and returns their row ids; any other value updates them.
  class CategoryDAOBatchCallable(
      private val dao: CategoryDAO_Impl,
      private val list: List<CategoryDB>,
      private val classId: Int
  ) : Callable<Any> {
      /**
       * All entities share one transaction here, so one failing entity rolls back the whole batch,
       * including entities already written.
       */
      override fun call(): Any = when (classId) {
  	0 -> {
  		val _db = dao.__db
  		_db.beginTransaction()
  		try {
  	        val _result = dao.__insertionAdapterOfCategoryDB.insertAndReturnIdsList(list)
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
  			// handleMultiple runs the UPDATE once per entity; the summed count is dropped.
  			dao.__updateAdapterOfCategoryDB.handleMultiple(list)
  			_db.setTransactionSuccessful()
  		} finally {
  			_db.endTransaction()
  		}
  	}
  	}
  }
}
