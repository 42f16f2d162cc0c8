/*
 * Two orders for tasks, by delivery time or by waiting time, each with a localized label.
 */
package com.torvifen.km.model;

import android.content.Context;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import torvifen.kitchenmonitor.R;

public enum TaskSort {
    DELIVERY_TIME,
    WAITING_TIME;

    /**
     * The label the sort spinner shows.
     */
    public final String description(Context context) {
        // Any constant other than DELIVERY_TIME gets the waiting-time string, so a constant added
        // later would also show the waiting-time label.
        return context.getString(this == DELIVERY_TIME ? R.string.task_sort_delivery_time : R.string.task_sort_waiting_time);
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
