/*
 * Immutable old/new entry pair that DiffUtil hands back as a row's change payload.
 */
package com.torvifen.km.ui;

public final class BaseAdapterChange {
    public final Object oldItem;
    public final Object newItem;

    public BaseAdapterChange(Object oldItem, Object newItem) {
        this.oldItem = oldItem;
        this.newItem = newItem;
    }
}
