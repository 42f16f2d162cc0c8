/*
 * Holds the first-installation flag together with the current order details filter.
 */
package com.torvifen.km.model

data class AppSettings(val firstInstallation: Boolean, val orderDetailsFilter: OrderDetailsFilter)
