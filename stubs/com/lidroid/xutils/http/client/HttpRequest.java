// Small working replacement for xUtils 2's HttpRequest (only the method enum is used).
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        /**
         * This stub has only POST; the library's enum also has GET, PUT, DELETE and other methods.
         */
        POST
    }
}
