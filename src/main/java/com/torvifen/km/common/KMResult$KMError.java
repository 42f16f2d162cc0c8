package com.torvifen.km.common;

import arrow.core.ListKKt;

public final class KMResult$KMError extends KMResult {
    /**
     * Only the not-null check on the localized message runs; nothing is stored.
     */
    public KMResult$KMError(Throwable e) {
        String localizedMessage = e.getLocalizedMessage();
        ListKKt.checkNotNullExpressionValue(localizedMessage, "getLocalizedMessage(...)");
    }
}
