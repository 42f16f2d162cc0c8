package com.torvifen.km.common

/**
 * No else branch, so every KMResult subtype must be listed here.
 */
fun <T> KMResult<T>.isSuccess(): Boolean = when(this) {
    is KMResult.KMError -> false
    is KMResult.KMSuccess -> true
}

/**
 * Runs block only after a success; an error is passed on as it is.
 */
inline fun <T, R> KMResult<T>.continueWith(block: (T) -> KMResult<R>): KMResult<R> = when(this) {
    is KMResult.KMError -> KMResult.KMError(exception)
    is KMResult.KMSuccess -> block(data)
}
