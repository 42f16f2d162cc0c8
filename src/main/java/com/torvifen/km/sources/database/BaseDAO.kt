package com.torvifen.km.sources.database

import androidx.room.Insert
import androidx.room.OnConflictStrategy.IGNORE
import androidx.room.Transaction
import androidx.room.Update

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
