package com.torvifen.km.common;

public final class KmException$Unknown extends KmException {
    public KmException$Unknown() {
        // Fixed Italian message; carries neither a cause nor an error payload.
        super("Errore sconosciuto");
    }
}
