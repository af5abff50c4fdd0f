/*
 * Lets Gson fill float fields from replies where the number may be quoted or missing. read turns
 * null and boolean tokens into 0 or 1 directly and parses any other token's text; write emits JSON
 * null or the number.
 */
package com.android.jryghq.framework.network.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lenient Gson adapter for float/Float: reads JSON numbers and numeric strings; null, "",
 * "null" and unparsable strings read as 0 instead of failing the whole reply.
 */
public class YGFFloatTypeAdapter extends TypeAdapter<Float> {

    @Override
    public void write(JsonWriter out, Float value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Float read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            // Consuming the null keeps the reader in step, and a Float field read through here is
            // never null.
            in.nextNull();
            return 0f;
        }
        if (token == JsonToken.BOOLEAN) {
            return in.nextBoolean() ? 1f : 0f;
        }
        String text = in.nextString().trim();
        if (text.length() == 0 || "null".equalsIgnoreCase(text)) {
            return 0f;
        }
        try {
            // Parses at float precision: "0.1" gives the float nearest 0.1, and a text too large
            // for float, such as "1e40", gives Infinity rather than an exception.
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
