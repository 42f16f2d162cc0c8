/*
 * Replies are either a shared empty object or apiVersion and deviceId strings.
 */
package com.torvifen.km.model

sealed class KmResponseBody : ResponseBody {
    object EmptyBody : KmResponseBody()

    data class KitchenMonitorInfoResponseBody(
        val apiVersion: String,
        val deviceId: String,
    ) : KmResponseBody()
}
