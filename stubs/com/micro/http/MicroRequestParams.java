// Stand-in for the MicroAndroid request parameter holder (string params plus in-memory file params).
package com.micro.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class MicroRequestParams {
    private final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    private final Map<String, Object[]> fileParams = new LinkedHashMap<String, Object[]>();

    public void put(String key, String value) {
        if (key != null && value != null) urlParams.put(key, value);
    }

    /** Keeps a file part {fileName, data}; only the string params are sent by getUrlParams/toString. */
    public void put(String key, String fileName, byte[] data) {
        if (key != null && data != null) fileParams.put(key, new Object[]{fileName, data});
    }

    public Map<String, String> getUrlParams() {
        return urlParams;
    }

    /** The string params form-url-encoded (UTF-8): k1=v1&k2=v2. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : urlParams.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
