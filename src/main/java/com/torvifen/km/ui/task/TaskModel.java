/*
 * Holds one task as shown in the task list: its id, order, waiting-time text, creation time,
 * status, number, item models and two flags. All fields are final and set only in the constructor.
 * equals matches all nine fields, and hashCode mixes the same nine, which keeps the two
 * consistent.
 */
package com.torvifen.km.ui.task;

import kotlin.jvm.internal.Intrinsics;

import com.torvifen.km.model.Order;

import java.util.Date;
import java.util.List;

public final class TaskModel {
    public final String idTask;
    public final Order order;
    public final String waitingTime;
    public final Date creationTime;
    public final TaskStatus status;
    public final long taskNumber;
    public final List taskItemModels;
    public final boolean loading;
    public final boolean emptyWithItemsInNextCourses;

    /**
     * Only these three are null-checked here, yet hashCode also calls methods on order, status and
     * taskItemModels, so those must be non-null too.
     */
    public TaskModel(String idTask, Order order, String waitingTime, Date creationTime, TaskStatus status, long taskNumber, List<TaskItemModel> taskItemModels, boolean loading, boolean emptyWithItemsInNextCourses) {
        Intrinsics.checkNotNullParameter(idTask, "idTask");
        Intrinsics.checkNotNullParameter(waitingTime, "waitingTime");
        Intrinsics.checkNotNullParameter(creationTime, "creationTime");
        this.idTask = idTask;
        this.order = order;
        this.waitingTime = waitingTime;
        this.creationTime = creationTime;
        this.status = status;
        this.taskNumber = taskNumber;
        this.taskItemModels = taskItemModels;
        this.loading = loading;
        this.emptyWithItemsInNextCourses = emptyWithItemsInNextCourses;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order, multiplying by 31 at each step. taskNumber is
        // reduced to an int by XOR of its upper and lower 32 bits; for example, 5 gives 5. The
        // flags add 1231 for true and 1237 for false.
        return ((((this.taskItemModels.hashCode() + ((((this.status.hashCode() + ((this.creationTime.hashCode() + ((((this.order.hashCode() + (this.idTask.hashCode() * 31)) * 31) + this.waitingTime.hashCode()) * 31)) * 31)) * 31) + ((int) (this.taskNumber ^ (this.taskNumber >>> 32)))) * 31)) * 31) + (this.loading ? 1231 : 1237)) * 31) + (this.emptyWithItemsInNextCourses ? 1231 : 1237);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TaskModel)) {
            return false;
        }
        TaskModel taskModel = (TaskModel) other;
        // status is compared by identity, taskNumber and the flags by ==, and the rest by
        // null-safe areEqual. The item list therefore has to match element by element in order.
        if (!Intrinsics.areEqual(this.idTask, taskModel.idTask) || !Intrinsics.areEqual(this.order, taskModel.order) || !Intrinsics.areEqual(this.waitingTime, taskModel.waitingTime) || !Intrinsics.areEqual(this.creationTime, taskModel.creationTime) || this.status != taskModel.status || this.taskNumber != taskModel.taskNumber || !Intrinsics.areEqual(this.taskItemModels, taskModel.taskItemModels) || this.loading != taskModel.loading || this.emptyWithItemsInNextCourses != taskModel.emptyWithItemsInNextCourses) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "TaskModel(idTask=" + this.idTask + ", order=" + this.order + ", waitingTime=" + this.waitingTime + ", creationTime=" + this.creationTime + ", status=" + this.status + ", taskNumber=" + this.taskNumber + ", taskItemModels=" + this.taskItemModels + ", loading=" + this.loading + ", emptyWithItemsInNextCourses=" + this.emptyWithItemsInNextCourses + ')';
    }
}
