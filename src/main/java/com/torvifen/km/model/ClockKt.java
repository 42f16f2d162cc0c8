/*
 * Maps Clock to its ClockDB row and back, copying id, clock and live unchanged; both directions
 * reject a null receiver.
 */
package com.torvifen.km.model;

import kotlin.jvm.internal.Intrinsics;

import com.torvifen.km.model.local.ClockDB;

public final class ClockKt {
    public static final ClockDB toDB(Clock $this$toDB) {
        Intrinsics.checkNotNullParameter($this$toDB, "<this>");
        return new ClockDB($this$toDB.getId(), $this$toDB.getClock(), $this$toDB.getLive());
    }

    public static final Clock toBL(ClockDB $this$toBL) {
        Intrinsics.checkNotNullParameter($this$toBL, "<this>");
        return new Clock($this$toBL.getId(), $this$toBL.getClock(), $this$toBL.getLive());
    }
}
