/*
 * Holds one immutable `category` row as AppDatabase_Impl's schema defines it: a text id, a
 * description, an int color and a live flag. The constructor throws on a null id or description,
 * its only reference arguments, before assigning anything.
 */
package com.torvifen.km.model.local;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryDB {
    private final String id;
    private final String description;
    private final int color;
    private final boolean live;

    public CategoryDB(String id, String description, int color, boolean live) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(description, "description");
        this.id = id;
        this.description = description;
        this.color = color;
        this.live = live;
    }

    public final int getColor() {
        return this.color;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getId() {
        return this.id;
    }

    public final boolean getLive() {
        return this.live;
    }
}
