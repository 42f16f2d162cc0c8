package com.torvifen.km.sources.database

import androidx.room.CoroutinesRoom
import androidx.room.Insert
import androidx.room.OnConflictStrategy.Companion.IGNORE
import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.util.appendPlaceholders
import androidx.room.util.query
import androidx.sqlite.db.SimpleSQLiteQuery
import java.util.concurrent.Callable

abstract class BaseDAO<Entity : Any> {

    @Insert(onConflict = IGNORE)
    abstract suspend fun insert(request: List<Entity>): List<Long>

    @Update(onConflict = IGNORE)
    abstract suspend fun update(requests: List<Entity>)

    @Insert(onConflict = IGNORE)
    abstract suspend fun insert(request: Entity): Long

    @Update(onConflict = IGNORE)
    abstract suspend fun update(request: Entity)

    /**
     * With IGNORE, insert returns -1 on a conflict, and the row is then rewritten by update. The
     * transaction keeps both steps atomic.
     */
    @Transaction
    open suspend fun upsert(request: Entity) {
        val insertResult = insert(request)
        if (insertResult == -1L)
            update(request)
    }

    @Transaction
    open suspend fun upsert(requests: List<Entity>) {
        val insertResult = insert(requests)
        val entitiesToUpdate = mutableListOf<Entity>()
        // Insert returns ids in the same order as requests, so the index maps each -1 back to its
        // entity.
        insertResult.forEachIndexed { index, id ->
            if (id == -1L)
                entitiesToUpdate.add(requests[index])
        }
        // Skips the update call when every entity was newly inserted.
        if (entitiesToUpdate.isNotEmpty())
            update(entitiesToUpdate)
    }
}

/**
 * Acquires [sql] with its last "?" expanded to a placeholder per id: "id IN (?)" with three ids
 * runs as "id IN (?,?,?)". The args bind the placeholders before it, then the ids, in order.
 */
fun queryWithIds(sql: String, ids: List<String?>, vararg args: String?): RoomSQLiteQuery {
    val _stringBuilder = StringBuilder(sql.substringBeforeLast("?"))
    appendPlaceholders(_stringBuilder, ids.size)
    val _sql = _stringBuilder.append(sql.substringAfterLast("?")).toString()
    val _statement = RoomSQLiteQuery.acquire(_sql, args.size + ids.size)
    SimpleSQLiteQuery.bind(_statement, arrayOf(*args, *ids.toTypedArray()))
    return _statement
}

/**
 * Maps every row of [statement]'s result with [row], in result order. The statement is released
 * after the read unless [keep] is set, as a flow that runs it again on every change needs.
 */
fun <T> RoomDatabase.readRows(statement: RoomSQLiteQuery, keep: Boolean = false, row: (Cursor) -> T): List<T> {
    val _cursor = query(this, statement, false, null)
    try {
        val _result = ArrayList<T>(_cursor.count)
        while (_cursor.moveToNext()) {
            _result.add(row(_cursor))
        }
        return _result
    } finally {
        _cursor.close()
        if (!keep) statement.release()
    }
}

/**
 * Runs a prepared UPDATE or DELETE in its own transaction, [args] bound in order.
 */
suspend fun RoomDatabase.executeInTransaction(statement: SharedSQLiteStatement, vararg args: String) {
    CoroutinesRoom.execute(this, true, Callable {
        val _stmt = statement.acquire()
        SimpleSQLiteQuery.bind(_stmt, args)
        beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            setTransactionSuccessful()
        } finally {
            endTransaction()
            statement.release(_stmt)
        }
    })
}
