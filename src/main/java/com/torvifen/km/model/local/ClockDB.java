/*
 * Holds one immutable `clock` row: a text id, a long clock value and a live flag. The constructor
 * throws on a null id, its one reference argument.
 */
package com.torvifen.km.model.local;

import kotlin.jvm.internal.Intrinsics;

public final class ClockDB {
    private final long clock;
    private final String id;
    private final boolean live;

    public ClockDB(String id, long clock, boolean live) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.clock = clock;
        this.live = live;
    }

    public final long getClock() {
        return this.clock;
    }

    public final String getId() {
        return this.id;
    }

    public final boolean getLive() {
        return this.live;
    }
}
