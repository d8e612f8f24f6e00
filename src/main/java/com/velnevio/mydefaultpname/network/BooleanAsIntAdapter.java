/*
 * A Gson TypeAdapter for Boolean fields: read peeks at the next token and uses the matching
 * reader, and write emits numbers.
 */
package com.velnevio.mydefaultpname.network;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a boolean that the server may send as true/false, as a number (0 is false) or as a
 * string; writes it as 1 or 0.
 */
public final class BooleanAsIntAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        // Null stays a JSON null rather than becoming 0.
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value ? 1 : 0);
        }
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case NULL:
                in.nextNull();
                return null;
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
                // Any non-zero whole number is true; a fraction such as 0.5 makes nextInt throw.
                return in.nextInt() != 0;
            default:
                // Any other token, such as an array, makes nextString throw; strings like "yes" or
                // "0" read as false.
                String text = in.nextString().trim();
                return "1".equals(text) || "true".equalsIgnoreCase(text);
        }
    }
}
