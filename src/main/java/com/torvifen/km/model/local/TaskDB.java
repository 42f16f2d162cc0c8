/*
 * Holds one immutable `task` row, tied to an order by idOrder, with a creation time, a last-update
 * time, a long clock value and a live flag.
 */
package com.torvifen.km.model.local;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class TaskDB {
    private final long clock;
    private final Date creationTime;
    private final String id;
    private final String idOrder;
    private final boolean live;
    private final Date lastUpdate;

    /**
     * Only id, idOrder, creationTime and lastUpdate are checked, and a null among them throws
     * before any field is set; clock and live are primitives. Both Dates are stored as INTEGER
     * columns that can't be null.
     */
    public TaskDB(String id, String idOrder, Date creationTime, Date lastUpdate, long clock, boolean live) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(idOrder, "idOrder");
        Intrinsics.checkNotNullParameter(creationTime, "creationTime");
        Intrinsics.checkNotNullParameter(lastUpdate, "lastUpdate");
        this.id = id;
        this.idOrder = idOrder;
        this.creationTime = creationTime;
        this.lastUpdate = lastUpdate;
        this.clock = clock;
        this.live = live;
    }

    public final long getClock() {
        return this.clock;
    }

    public final Date getCreationTime() {
        return this.creationTime;
    }

    public final String getId() {
        return this.id;
    }

    public final String getIdOrder() {
        return this.idOrder;
    }

    public final Date getLastUpdate() {
        return this.lastUpdate;
    }

    public final boolean getLive() {
        return this.live;
    }
}
