/*
 * OkHttp interceptor that logs each outgoing request's URL, then its body text and headers, and
 * passes the request on unchanged. The response is returned as received and is not logged.
 */
package com.android.jryghq.framework.network.interceptor;

import com.android.jryghq.framework.log.YGFLogger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

public class YGFDownloadLoggerInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        long t1 = System.nanoTime();
        YGFLogger.e("retrofit", String.format("Sending request %s ", request.url()));

        YGFLogger.e("retrofit", String.format("%s\n%s", bodyToString(request), request.headers()));

        Response response = chain.proceed(request);

        return response;
    }

    /**
     * Writes the body of a rebuilt copy of the request into an in-memory okio Buffer and reads it
     * back as UTF-8 text. Returns an empty string when there is no body, and the fixed text did
     * not work when writing throws.
     */
    private static String bodyToString(final Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            if (copy.body() == null) {
                return "";
            }
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }
}
