/*
 * Gson adapter for Date values that writes a Date as its epoch-millisecond number and reads a
 * number as epoch seconds, with JSON null mapped to a null Date both ways.
 */
package com.torvifen.km.di;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

public final class MyDateTypeAdapter extends TypeAdapter<Date> {
    @Override
    public final void write(JsonWriter out, Date value) throws IOException {
        Intrinsics.checkNotNullParameter(out, "out");
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.getTime());
        }
    }

    // Incoming timestamps are in seconds; a JSON null is read as a null Date.
    @Override
    public final Date read(JsonReader jsonReader) throws IOException {
        if (jsonReader != null && jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // The seconds value is scaled to milliseconds for the Date constructor, so 1700 becomes
        // 1700000 ms.
        return jsonReader != null ? new Date(jsonReader.nextLong() * 1000) : null;
    }
}
