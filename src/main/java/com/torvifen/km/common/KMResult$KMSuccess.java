package com.torvifen.km.common;

import arrow.core.ListKKt;

/**
 * Equality, hash and string form depend on data alone, so two successes with equal data compare
 * equal.
 */
public final class KMResult$KMSuccess extends KMResult {
    public final Object data;

    public KMResult$KMSuccess(Object obj) {
        this.data = obj;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KMResult$KMSuccess)) {
            return false;
        }
        Object obj = this.data;
        Object obj2 = ((KMResult$KMSuccess) other).data;
        if (!ListKKt.areEqual(obj, obj2)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        Object obj = this.data;
        // A null payload hashes to 0.
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    public final String toString() {
        return "KMSuccess(data=" + this.data + ")";
    }
}
