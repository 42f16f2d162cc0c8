package com.torvifen.km.common;

public final class KmException$NullField extends KmException {
    public KmException$NullField(String description) {
        // Example: "qty" gives Il campo "qty" deve essere valorizzato with a trailing space; null
        // omits the quoted name.
        super("Il campo " + (description != null ? "\"" + description + "\" " : "") + "deve essere valorizzato ");
    }
}
