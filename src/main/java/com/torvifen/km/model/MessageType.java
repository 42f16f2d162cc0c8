/*
 * Tells whether a network message is a request or a response; the JSON deserializer branches on
 * it.
 */
package com.torvifen.km.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum MessageType {
    REQUEST,
    RESPONSE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
