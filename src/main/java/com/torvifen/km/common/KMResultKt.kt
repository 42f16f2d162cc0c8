package com.torvifen.km.common

/**
 * No else branch, so every KMResult subtype must be listed here.
 */
val <T> KMResult<T>.isSuccess: Boolean get() = when(this) {
    is KMResult.KMError -> false
    is KMResult.KMSuccess -> true
}
