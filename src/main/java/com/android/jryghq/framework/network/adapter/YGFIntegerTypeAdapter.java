/*
 * Lets Gson fill int fields from replies where the number may be quoted, decimal or missing. read
 * returns 0 or 1 for null and boolean tokens and sends other text through toInt, catching its
 * failure; write emits JSON null or the number.
 */
package com.android.jryghq.framework.network.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lenient Gson adapter for int/Integer: reads JSON numbers and numeric strings; null, "",
 * "null" and unparsable strings read as 0 instead of failing the whole reply.
 */
public class YGFIntegerTypeAdapter extends TypeAdapter<Integer> {

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            // Consuming the null keeps the reader in step, so an Integer field is never left null
            // by this adapter.
            in.nextNull();
            return 0;
        }
        if (token == JsonToken.BOOLEAN) {
            return in.nextBoolean() ? 1 : 0;
        }
        String text = in.nextString().trim();
        if (text.length() == 0 || "null".equalsIgnoreCase(text)) {
            return 0;
        }
        try {
            // Text that is no number at all, such as "abc", fails both parses inside toInt and is
            // caught here as 0.
            return toInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whole numbers parse exactly; a decimal text such as "12.0" is truncated.
     */
    private static int toInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            // The cast truncates toward zero and saturates: "-3.9" gives -3, and "3000000000"
            // gives 2147483647 instead of failing.
            return (int) Double.parseDouble(text);
        }
    }
}
