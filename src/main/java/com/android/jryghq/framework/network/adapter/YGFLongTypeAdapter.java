/*
 * Lets Gson fill long fields from replies where the number may be quoted, decimal or missing. read
 * returns 0 or 1 for null and boolean tokens and sends other text through toLong, catching its
 * failure; write emits JSON null or the number.
 */
package com.android.jryghq.framework.network.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lenient Gson adapter for long/Long: reads JSON numbers and numeric strings; null, "",
 * "null" and unparsable strings read as 0 instead of failing the whole reply.
 */
public class YGFLongTypeAdapter extends TypeAdapter<Long> {

    @Override
    public void write(JsonWriter out, Long value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Long read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            // Consuming the null keeps the reader in step, so a Long field is never left null by
            // this adapter.
            in.nextNull();
            return 0L;
        }
        if (token == JsonToken.BOOLEAN) {
            return in.nextBoolean() ? 1L : 0L;
        }
        String text = in.nextString().trim();
        if (text.length() == 0 || "null".equalsIgnoreCase(text)) {
            return 0L;
        }
        try {
            // Text that fails both parses inside toLong, such as "abc", is caught here as 0.
            return toLong(text);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Whole numbers parse exactly; a decimal text such as "12.0" is truncated.
     */
    private static long toLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            // Goes through double: "12.7" gives 12, a text past the long range such as "1e19"
            // gives Long.MAX_VALUE, and digits beyond double precision are lost.
            return (long) Double.parseDouble(text);
        }
    }
}
