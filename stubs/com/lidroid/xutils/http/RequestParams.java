// Small working replacement for xUtils 2's RequestParams: headers, query parameters, file parts.
package com.lidroid.xutils.http;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    final List<String[]> headers = new ArrayList<String[]>();
    final List<String[]> query = new ArrayList<String[]>();
    final List<Part> parts = new ArrayList<Part>();

    static final class Part {
        final String name, fileName, mimeType;
        final InputStream stream;
        final long length;

        Part(String name, InputStream stream, long length, String fileName, String mimeType) {
            this.name = name;
            this.stream = stream;
            this.length = length;
            this.fileName = fileName;
            this.mimeType = mimeType;
        }
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void addQueryStringParameter(String name, String value) {
        query.add(new String[]{name, value});
    }

    /**
     * This stub takes only stream parts; the library also takes plain name-value body parameters.
     */
    public void addBodyParameter(String key, InputStream stream, long length, String fileName, String mimeType) {
        parts.add(new Part(key, stream, length, fileName, mimeType));
    }
}
