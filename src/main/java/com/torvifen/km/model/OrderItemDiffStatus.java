/*
 * Four states an order item difference can take: PREPARED, NEW, FAILED and PENDING, which
 * getEntries lists in that order.
 */
package com.torvifen.km.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum OrderItemDiffStatus {
    PREPARED,
    NEW,
    FAILED,
    PENDING;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
