package com.torvifen.km.common;

public final class KmException$NoNetwork extends KmException {
    public KmException$NoNetwork() {
        // Fixed Italian message; cause and error both stay null.
        super("Rete non disponibile");
    }
}
