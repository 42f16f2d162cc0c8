package com.torvifen.km.model;

import arrow.core.ListKKt;
import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

/**
 * Stored in settings by name, so constant names must stay stable.
 */
public enum TaskSort {
    DELIVERY_TIME,
    WAITING_TIME;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
