/*
 * Room DAO for tasks: BaseDAO's upserts, removal of every task of one order, a read by order id,
 * and a flow over the whole table that emits on each change.
 */
package com.torvifen.km.sources.database

import androidx.room.Dao
import androidx.room.Query

import com.torvifen.km.model.local.TaskDB

import kotlinx.coroutines.flow.Flow

@Dao
abstract class TaskDAO : BaseDAO<TaskDB>() {

    @Query("DELETE FROM task where idOrder = :id")
    abstract suspend fun deleteTaskByIdOrder(id: String)

    @Query("SELECT * FROM task WHERE idOrder IN (:id)")
    abstract suspend fun retrieveTask(id: String): List<TaskDB>

    @Query("SELECT * FROM task")
    abstract fun retrieveTasksAsFlow(): Flow<List<TaskDB>>
}
