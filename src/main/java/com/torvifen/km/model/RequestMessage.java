/*
 * Request message that adds a non-null body to the id, type and service kept by Message.
 */
package com.torvifen.km.model;

import kotlin.jvm.internal.Intrinsics;

public final class RequestMessage extends Message {
    private final RequestBody body;

    public RequestMessage(int id, MessageType type, ServiceName service, RequestBody body) {
        super(id, type, service);
        // These checks repeat those in Message's constructor, and a null body is rejected only
        // after super has run.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(body, "body");
        this.body = body;
    }

    public final RequestBody getBody() {
        return this.body;
    }
}
