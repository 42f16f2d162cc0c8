package com.torvifen.km.repository

import com.torvifen.km.model.Task
import com.torvifen.km.model.TaskKt
import com.torvifen.km.model.toBL
import com.torvifen.km.model.toDB
import com.torvifen.km.sources.database.TaskDAO

/**
 * Converts between Task and its database form; the DAO only ever sees the database type.
 */
class TaskRepository(
    private val taskDAO: TaskDAO
) {

    suspend fun saveTask(task: Task) {
        taskDAO.upsert(TaskKt.toDB(task))
    }

    // A null idOrder returns every task
    suspend fun retrieveTask(idOrder: String?) =
        taskDAO.getTask(idOrder)
            .map { TaskKt.toBL(it) }
}
