/*
 * Maps Task to TaskDB and back, copying id, idOrder, creationTime, lastUpdate, clock and live in
 * the same order both ways, so a round trip keeps all six.
 */
package com.torvifen.km.model;

import kotlin.jvm.internal.Intrinsics;

import com.torvifen.km.model.local.TaskDB;

public final class TaskKt {
    public static final TaskDB toDB(Task $this$toDB) {
        Intrinsics.checkNotNullParameter($this$toDB, "<this>");
        // A null receiver throws before any field is read.
        return new TaskDB($this$toDB.getId(), $this$toDB.getIdOrder(), $this$toDB.getCreationTime(), $this$toDB.getLastUpdate(), $this$toDB.getClock(), $this$toDB.getLive());
    }

    public static final Task toBL(TaskDB $this$toBL) {
        Intrinsics.checkNotNullParameter($this$toBL, "<this>");
        return new Task($this$toBL.getId(), $this$toBL.getIdOrder(), $this$toBL.getCreationTime(), $this$toBL.getLastUpdate(), $this$toBL.getClock(), $this$toBL.getLive());
    }
}
