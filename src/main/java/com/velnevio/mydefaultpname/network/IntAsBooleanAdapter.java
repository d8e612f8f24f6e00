/*
 * A Gson TypeAdapter for Integer fields whose read also accepts booleans; write emits the value as
 * a number, or as a JSON null when it is null.
 */
package com.velnevio.mydefaultpname.network;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads an int that the server may send as a boolean (true is 1, false is 0), as a number or as
 * a numeric string.
 */
public final class IntAsBooleanAdapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        out.value(value);
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case NULL:
                in.nextNull();
                return null;
            case BOOLEAN:
                return in.nextBoolean() ? 1 : 0;
            // Fractions, non-numeric strings, arrays and objects make nextInt throw.
            default:
                // nextInt also parses numbers sent as strings
                return in.nextInt();
        }
    }
}
