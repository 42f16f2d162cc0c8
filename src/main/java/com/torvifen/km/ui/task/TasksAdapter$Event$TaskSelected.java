/*
 * Immutable event raised when a task card is tapped; it identifies the task by the ID of its
 * order, which must not be null. Equality, hash code and text form depend only on that ID.
 */
package com.torvifen.km.ui.task;

import kotlin.jvm.internal.Intrinsics;

/**
 * On event select the task.
 */
public final class TasksAdapter$Event$TaskSelected extends TasksAdapter$Event {
    /**
     * Taken from item.order.getId() by the card's click listener when action is 0.
     */
    public final String idOrder;

    public TasksAdapter$Event$TaskSelected(String idOrder) {
        Intrinsics.checkNotNullParameter(idOrder, "idOrder");
        super();
        this.idOrder = idOrder;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TasksAdapter$Event$TaskSelected)) {
            return false;
        }
        TasksAdapter$Event$TaskSelected selected = (TasksAdapter$Event$TaskSelected) other;
        if (!Intrinsics.areEqual(idOrder, selected.idOrder)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return idOrder.hashCode();
    }

    @Override
    public final String toString() {
        return "TaskSelected(idOrder=" + idOrder + ")";
    }
}
