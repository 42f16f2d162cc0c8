/*
 * Immutable base for network messages that holds the id, the message type and the service;
 * RequestMessage extends it with a body.
 */
package com.torvifen.km.model;

import kotlin.jvm.internal.Intrinsics;

public class Message {
    private final int id;
    private final MessageType type;
    private final ServiceName service;

    public Message(int _id, MessageType type, ServiceName service) {
        // A null type or service throws before any field is set.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(service, "service");
        this.id = _id;
        this.type = type;
        this.service = service;
    }

    public final int getId() {
        return this.id;
    }

    public final MessageType getType() {
        return this.type;
    }

    public final ServiceName getService() {
        return this.service;
    }
}
