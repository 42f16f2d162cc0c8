/*
 * Ways to sort the items in a task; SettingsKt stores the chosen constant by name and reads it
 * back with valueOf.
 */
package com.torvifen.km.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum TaskItemSorting {
    DESCRIPTION,
    CATEGORY,
    ROWNUMBER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
