/*
 * Names the three timing states a task can be in.
 */
package com.torvifen.km.ui.task

enum class TaskStatus {
    ON_TIME,
    WAITING,
    LATE
}
