package com.torvifen.km.common;

public abstract class KmException extends Throwable {
    public final Object error = null;

    public KmException(String message) {
        super(message == null ? null : message, null);
    }
}
