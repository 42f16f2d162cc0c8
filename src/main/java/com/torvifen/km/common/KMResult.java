/*
 * Models an operation's outcome as one of two cases: KMSuccess carrying a value of type T, or
 * KMError carrying the Throwable behind a failure. The sealed declaration permits only these two
 * subclasses, so callers can branch on instanceof and cover every case. KMSuccess compares, hashes
 * and prints by its data, while KMError keeps Object identity equality.
 */
package com.torvifen.km.common;

import kotlin.jvm.internal.Intrinsics;

public abstract sealed class KMResult<T> permits KMResult.KMSuccess, KMResult.KMError {

    public static final class KMError<T> extends KMResult<T> {
        public final Throwable exception;

        /**
         * Keeps the exception; the not-null check on the localized message runs too.
         */
        public KMError(Throwable e) {
            this.exception = e;
            String localizedMessage = e.getLocalizedMessage();
            // A null localized message makes this check throw, so a KMError cannot be built from
            // an exception that has no message; the string itself is not stored.
            Intrinsics.checkNotNullExpressionValue(localizedMessage, "getLocalizedMessage(...)");
        }
    }

    public static final class KMSuccess<T> extends KMResult<T> {
        public final T data;

        public KMSuccess(T data) {
            this.data = data;
        }

        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof KMSuccess)) {
                return false;
            }
            // Intrinsics.areEqual treats two null data values as equal and otherwise uses
            // data.equals, so KMSuccess(null) equals KMSuccess(null).
            if (!Intrinsics.areEqual(this.data, ((KMSuccess<?>) other).data)) {
                return false;
            }
            return true;
        }

        public final int hashCode() {
            // Null data hashes to 0, which agrees with equals treating two nulls as equal.
            if (this.data == null) {
                return 0;
            }
            return this.data.hashCode();
        }

        public final String toString() {
            return "KMSuccess(data=" + this.data + ")";
        }
    }
}
