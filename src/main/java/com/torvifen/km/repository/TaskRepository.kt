/*
 * Wraps TaskDAO and converts tasks between domain and database form with TaskKt. The live list
 * wraps the DAO flow in IsConnectedFlow, while retrieveTask with a null id takes only the first
 * list from that DAO flow, so it reads once and does not subscribe.
 */
package com.torvifen.km.repository

import com.torvifen.km.model.Task
import com.torvifen.km.model.TaskKt
import com.torvifen.km.model.toBL
import com.torvifen.km.model.toDB
import com.torvifen.km.sources.database.TaskDAO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class TaskRepository(
    private val taskDAO: TaskDAO
) {

    suspend fun deleteTask(idOrder: String) = taskDAO.deleteTaskByIdOrder(idOrder)

    @Suppress("UNCHECKED_CAST")
    fun retrieveTasksAsFlow(): Flow<List<Task>> = IsConnectedFlow(taskDAO.retrieveTasksAsFlow(), 3) as Flow<List<Task>>

    suspend fun saveTask(task: Task) {
        taskDAO.upsert(TaskKt.toDB(task))
    }

    // A null idOrder returns every task
    suspend fun retrieveTask(idOrder: String?) =
        (idOrder?.let { taskDAO.retrieveTask(it) } ?: taskDAO.retrieveTasksAsFlow().first())
            .map { TaskKt.toBL(it) }
}
