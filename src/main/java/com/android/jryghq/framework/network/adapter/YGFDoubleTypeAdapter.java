/*
 * Lets Gson fill double fields from replies where the number may be quoted or missing. read peeks
 * the token, consumes null and boolean tokens directly, and reads anything else as text to parse;
 * write emits JSON null or the number.
 */
package com.android.jryghq.framework.network.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lenient Gson adapter for double/Double: reads JSON numbers and numeric strings; null, "",
 * "null" and unparsable strings read as 0 instead of failing the whole reply.
 */
public class YGFDoubleTypeAdapter extends TypeAdapter<Double> {

    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Double read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            // nextNull consumes the token so the reader moves on; returning 0 means a Double field
            // is never null after reading.
            return 0d;
        }
        if (token == JsonToken.BOOLEAN) {
            // true reads as 1.0 and false as 0.0.
            return in.nextBoolean() ? 1d : 0d;
        }
        // nextString also returns the text of an unquoted number, e.g. 3.5 gives "3.5"; trim lets
        // " 3.5 " parse.
        String text = in.nextString().trim();
        if (text.length() == 0 || "null".equalsIgnoreCase(text)) {
            return 0d;
        }
        try {
            // Also accepts exponent forms such as "1e3", read as 1000.0.
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
