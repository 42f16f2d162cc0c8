/*
 * Pairs the current task list with the settings used to display it. equals and hashCode both use
 * the two fields, so a change in either gives a state that is not equal.
 */
package com.torvifen.km.ui.task;

import kotlin.jvm.internal.Intrinsics;

import com.torvifen.km.model.Settings;

import java.util.List;

public final class TaskState {
    public final List tasks;
    public final Settings settings;

    public TaskState(List<TaskModel> tasks, Settings settings) {
        // tasks is not checked here, but hashCode calls tasks.hashCode(), so it must be non-null
        // too.
        Intrinsics.checkNotNullParameter(settings, "settings");
        this.tasks = tasks;
        this.settings = settings;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TaskState)) {
            return false;
        }
        TaskState taskState = (TaskState) other;
        if (!Intrinsics.areEqual(this.tasks, taskState.tasks) || !Intrinsics.areEqual(this.settings, taskState.settings)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Computed as 31 times the tasks hash plus the settings hash.
        return this.settings.hashCode() + (this.tasks.hashCode() * 31);
    }

    public String toString() {
        return "TaskState(tasks=" + this.tasks + ", settings=" + this.settings + ')';
    }
}
