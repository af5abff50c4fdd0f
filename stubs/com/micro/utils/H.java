// Stand-in for the MicroAndroid http helper (type of BaseApplication.mAbHttpUtil): real HTTP over HttpURLConnection.
package com.micro.utils;

import android.os.Handler;
import android.os.Looper;

import com.micro.http.MicroRequestParams;
import com.micro.http.MicroStringHttpResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Requests run on a background pool; onStart/onSuccess/onFailure/onFinish are posted to the main looper. */
public class H {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "micro-http");
            t.setDaemon(true);
            return t;
        }
    });

    private static final int TIMEOUT = 20000;

    public void get(String url, MicroRequestParams params, MicroStringHttpResponseListener listener) {
        String q = params == null ? "" : params.toString();
        if (q.length() > 0) url = url + (url.contains("?") ? "&" : "?") + q;
        send("GET", url, null, null, listener);
    }

    /** POSTs the params form-url-encoded with the given extra headers. */
    public void post(String url, MicroRequestParams params, Map<String, String> headers,
                     MicroStringHttpResponseListener listener) {
        send("POST", url, params == null ? "" : params.toString(), headers, listener);
    }

    private void send(final String method, final String url, final String body, final Map<String, String> headers,
                      final MicroStringHttpResponseListener l) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onStart();
            }
        });
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String text = null;
                Throwable err = null;
                HttpURLConnection c = null;
                try {
                    c = (HttpURLConnection) new URL(url).openConnection();
                    c.setRequestMethod(method);
                    c.setConnectTimeout(TIMEOUT);
                    c.setReadTimeout(TIMEOUT);
                    c.setRequestProperty("Accept-Charset", "UTF-8");
                    if (headers != null) {
                        for (Map.Entry<String, String> h : headers.entrySet()) {
                            if (h.getKey() != null && h.getValue() != null) c.setRequestProperty(h.getKey(), h.getValue());
                        }
                    }
                    if (body != null) {
                        byte[] b = body.getBytes("UTF-8");
                        c.setDoOutput(true);
                        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        c.setFixedLengthStreamingMode(b.length);
                        OutputStream os = c.getOutputStream();
                        os.write(b);
                        os.close();
                    }
                    code = c.getResponseCode();
                    InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
                    text = in == null ? "" : read(in);
                } catch (Throwable t) {
                    err = t;
                } finally {
                    if (c != null) c.disconnect();
                }
                final int fc = code;
                final String ft = text;
                final Throwable fe = err;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (fe == null && fc >= 200 && fc < 300) {
                                l.onSuccess(fc, ft);
                            } else {
                                Throwable e = fe != null ? fe : new IOException("HTTP " + fc);
                                l.onFailure(fc, fe != null ? String.valueOf(fe.getMessage()) : ft, e);
                            }
                        } finally {
                            l.onFinish();
                        }
                    }
                });
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) bos.write(buf, 0, n);
        in.close();
        return bos.toString("UTF-8");
    }
}
