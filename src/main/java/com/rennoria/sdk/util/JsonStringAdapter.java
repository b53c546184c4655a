package com.rennoria.sdk.util;

import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a String field that may arrive as a string or as any JSON value (kept as its JSON text).
 */
public class JsonStringAdapter extends TypeAdapter<String> {
    @Override
    public void write(JsonWriter out, String value) throws IOException {
        out.value(value);
    }

    @Override
    public String read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        // A JSON null must be consumed, or the reader would stay on it.
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Any other value is read whole and kept as compact JSON text, e.g. the object {"a": 1}
        // becomes the string {"a":1}.
        return token == JsonToken.STRING ? in.nextString() : JsonParser.parseReader(in).toString();
    }
}
