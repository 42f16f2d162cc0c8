/*
 * Converts the stored settings row to the Settings model and back. Enum settings are kept in the
 * row as strings: toDB writes their names with toString, and toBL turns them back into constants
 * with valueOf. The app version is not stored, so toBL must be given it.
 */
package com.torvifen.km.model;

import kotlin.jvm.internal.Intrinsics;

import com.torvifen.km.model.local.SettingsDB;

public final class SettingsKt {
    public static final Settings toBL(SettingsDB $this$toBL, String appVersion) {
        Intrinsics.checkNotNullParameter($this$toBL, "<this>");
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        // valueOf throws IllegalArgumentException if the stored taskSort or taskItemSorting string
        // matches no constant, for example "delivery_time" instead of "DELIVERY_TIME".
        return new Settings($this$toBL.getNetDeviceName(), $this$toBL.getColumnNumber(), $this$toBL.getShowSummary(), $this$toBL.getShowTasks(), $this$toBL.getSingleLine(), $this$toBL.getTaskOnTime(), $this$toBL.getTaskWaiting(), $this$toBL.getRemoveDispatchedOrderItem(), $this$toBL.getUseProgressBar(), $this$toBL.getProgressBarDuration(), $this$toBL.getShowCategory(), TaskSort.valueOf($this$toBL.getTaskSort()), $this$toBL.getShowSequenceNumber(), $this$toBL.getSummaryWorkstation(), $this$toBL.getStaggeredLayout(), $this$toBL.getOrderNotification(), $this$toBL.isManualConnectionEnabled(), $this$toBL.getPort(), $this$toBL.getCloseTaskConfirmation(), TaskItemSorting.valueOf($this$toBL.getTaskItemSorting()), appVersion, $this$toBL.getCoverChargeOnTable(), $this$toBL.getDoNotHideOrderAfterEvasion(), $this$toBL.getOrderNotificationManualCancel());
    }

    public static final SettingsDB toDB(Settings $this$toDB) {
        Intrinsics.checkNotNullParameter($this$toDB, "<this>");
        // Every row built here has the id "1". TaskSort.WAITING_TIME is stored as "WAITING_TIME",
        // which valueOf in toBL reads back.
        return new SettingsDB("1", $this$toDB.getNetDeviceName(), $this$toDB.getColumnNumber(), $this$toDB.getShowSummary(), $this$toDB.getShowTasks(), $this$toDB.getSingleLine(), $this$toDB.getTaskOnTime(), $this$toDB.getTaskWaiting(), $this$toDB.getRemoveDispatchedOrderItem(), $this$toDB.getUseProgressBar(), $this$toDB.getShowCategory(), $this$toDB.getProgressBarDuration(), $this$toDB.getTaskSort().toString(), $this$toDB.getShowSequenceNumber(), $this$toDB.getSummaryWorkstation(), $this$toDB.getStaggeredLayout(), $this$toDB.getOrderNotification(), $this$toDB.isManualConnectionEnabled(), $this$toDB.getPort(), $this$toDB.getCloseTaskConfirmation(), $this$toDB.getTaskItemSorting().toString(), $this$toDB.getCoverChargeOnTable(), $this$toDB.getDoNotHideOrderAfterEvasion(), $this$toDB.getOrderNotificationManualCancel());
    }
}
