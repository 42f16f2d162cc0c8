/*
 * Names the service a message addresses; the deserializer matches the JSON service string against
 * these names exactly.
 */
package com.torvifen.km.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ServiceName {
    INFO,
    INIT,
    ORDER,
    PREPARED,
    NEXT_COURSE,
    PING;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
