/*
 * Immutable event carrying the order item diffs gathered from all items of one task, sent when the
 * whole order is closed from its card. Equality, hash code and text form depend only on that list.
 */
package com.torvifen.km.ui.task;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Event that delivers all the order item diffs of a task.
 */
public final class TasksAdapter$Event$DeliverOrder extends TasksAdapter$Event {
    /**
     * Stored as passed, without a copy, so later changes to the caller's list show through the
     * event.
     */
    public final List oiDiffList;

    public TasksAdapter$Event$DeliverOrder(ArrayList oiDiffList) {
        this.oiDiffList = oiDiffList;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TasksAdapter$Event$DeliverOrder)) {
            return false;
        }
        TasksAdapter$Event$DeliverOrder order = (TasksAdapter$Event$DeliverOrder) other;
        if (!Intrinsics.areEqual(oiDiffList, order.oiDiffList)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return oiDiffList.hashCode();
    }

    @Override
    public final String toString() {
        return "DeliverOrder(oiDiffList=" + oiDiffList + ")";
    }
}
