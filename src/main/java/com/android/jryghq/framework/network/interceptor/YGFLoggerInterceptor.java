/*
 * Logs each OkHttp exchange and replaces the response body with a fully read string. intercept
 * logs the request URL, body and headers, passes the request down the chain, then reads the whole
 * response body. It uses gZipInputStream2String when the Content-Encoding header is exactly "gzip"
 * and inputStream2String otherwise, logs the text, and returns a copy of the response whose body
 * is that string typed as UTF-8 JSON. The stream helpers wrap read failures in RuntimeException,
 * and ioCause turns them back into IOException so callers of the chain see an I/O failure.
 */
package com.android.jryghq.framework.network.interceptor;

import com.android.jryghq.framework.log.YGFLogger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class YGFLoggerInterceptor implements Interceptor {

    /**
     * Returned by both bodyToString overloads when writing the body throws IOException, so logging
     * never fails the request.
     */
    public static final String ERROR_STRING = "did not work";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();

        long time1 = System.nanoTime();
        YGFLogger.e("retrofit", String.format("Sending request %s ", request.url()));
        // Read before proceeding so the body text is logged together with the headers; a request
        // without a body logs an empty line.
        String bodyToString = bodyToString(request);
        YGFLogger.e("retrofit", String.format("%s\n%s", bodyToString, request.headers()));

        Response response = chain.proceed(request);

        long time2 = System.nanoTime();

        String bodyStr;
        Response response2;
        final String CONTENT_ENCODING = "Content-Encoding";
        // The header is compared case-sensitively with "gzip"; any other encoding, or none, takes
        // the plain branch and the bytes are decoded as UTF-8 unchanged.
        if (response.header(CONTENT_ENCODING) != null && response.header(CONTENT_ENCODING).equals("gzip")) {//ungzip
            try {
                // The original body stream is consumed and closed here, which is why a new body
                // has to be attached to the returned response.
                bodyStr = gZipInputStream2String(response.body().byteStream());
            } catch (RuntimeException e) {
                // Rethrows the wrapped IOException; any other runtime exception is returned by
                // ioCause and thrown here unchanged.
                throw ioCause(e);
            }


            // Replaces the body with the decompressed text, while newBuilder carries over the rest
            // of the response.
            response2 = response.newBuilder()
                    .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), bodyStr))
                    .build();

        } else {
            try {
                bodyStr = inputStream2String(response.body().byteStream());
            } catch (RuntimeException e) {
                throw ioCause(e);
            }

            response2 = response.newBuilder()
                    .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), bodyStr))
                    .build();
        }

        YGFLogger.e("retrofit", "url=" + request.url() + "\nresult=" + bodyStr);

        return response2;
    }

    /**
     * Declared to return the exception so the caller can write "throw ioCause(e)"; it only returns
     * when the cause is not an IOException.
     */
    private static RuntimeException ioCause(RuntimeException e) throws IOException {
        if (e.getCause() instanceof IOException)
            throw (IOException) e.getCause();
        return e;
    }

    public static String bodyToString(final Request request) {
        try {
            // Works on a request built from this one, writes its body into an in-memory okio
            // Buffer, then reads the buffer back as UTF-8.
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            if (copy.body() != null)
                copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return ERROR_STRING;
        }
    }

    /**
     * Same as the Request overload but for a bare body; a null body gives an empty string.
     */
    public static String bodyToString(RequestBody requestBody) {
        try {
            final Buffer buffer = new Buffer();
            if (requestBody != null)
                requestBody.writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return ERROR_STRING;
        }
    }

    /**
     * Decompresses a gzip stream into a UTF-8 string. A read failure is thrown as a
     * RuntimeException wrapping the IOException; an OutOfMemoryError is swallowed and gives an
     * empty string.
     */
    public static String gZipInputStream2String(InputStream inputStream) {
        String returnValue = "";
        GZIPInputStream gis = null;
        byte[] buffer;
        try {
            gis = new GZIPInputStream(new BufferedInputStream(inputStream));

            if (gis != null) {
                int count;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                buffer = new byte[4096];

                // Copies in 4096-byte chunks until read returns -1; for example 10000 decompressed
                // bytes arrive as 4096, 4096 and 1808.
                while ((count = gis.read(buffer)) != -1) {
                    bos.write(buffer, 0, count);
                }

                buffer = bos.toByteArray();

                // Decoding once over the whole byte array keeps multi-byte UTF-8 characters intact
                // even when a chunk boundary splits them.
                returnValue = new String(buffer, "UTF-8");
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (OutOfMemoryError e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            throw new RuntimeException(e1);
        } finally {
            try {
                // Closing the gzip stream also closes the buffered and source streams it wraps.
                if (gis != null)
                    gis.close();
                else if (inputStream != null)
                    // the gzip stream could not be opened, close the source instead
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return returnValue;
    }

    /**
     * Reads the whole stream into a UTF-8 string. A read failure is thrown as a RuntimeException
     * wrapping the IOException, other errors give an empty string, and the stream is always closed.
     */
    public static String inputStream2String(InputStream inputStream) {
        String returnValue = "";

        BufferedInputStream bis = null;
        byte[] buffer;
        try {
            bis = new BufferedInputStream(inputStream);

            if (bis != null) {
                int count;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                buffer = new byte[4096];

                // Same chunked copy as the gzip helper, without decompression.
                while ((count = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, count);
                }
                buffer = bos.toByteArray();
                returnValue = new String(buffer, "UTF-8");

            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (OutOfMemoryError e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            throw new RuntimeException(e1);
        } finally {
            try {
                // bis wraps the source stream, so closing it closes the source too.
                if (bis != null)
                    bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return returnValue;
    }
}
