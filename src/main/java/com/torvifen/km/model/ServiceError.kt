/*
 * Immutable pairing of a numeric error code with its message text, compared by value.
 */
package com.torvifen.km.model

data class ServiceError(
    val errorCode: Int,
    val errorMsg: String
) {
}
