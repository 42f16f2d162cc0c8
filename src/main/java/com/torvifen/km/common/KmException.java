/*
 * Base Throwable for the app's errors, where each subclass passes a fixed Italian message and no
 * cause.
 */
package com.torvifen.km.common;

public abstract class KmException extends Throwable {
    public final Object error = null;

    public KmException(String message) {
        super(message, null);
    }

    public static final class NoNetwork extends KmException {
        public NoNetwork() {
            super("Rete non disponibile");
        }
    }

    public static final class NullField extends KmException {
        public NullField(String description) {
            // With description qty the message is Il campo "qty" deve essere valorizzato with a
            // trailing space; with null the quoted name and its space are left out.
            super("Il campo " + (description != null ? "\"" + description + "\" " : "") + "deve essere valorizzato ");
        }
    }

    public static final class Unknown extends KmException {
        public Unknown() {
            super("Errore sconosciuto");
        }
    }
}
