// Small working replacement for xUtils 2's HttpHandler: the running request (HttpURLConnection,
// multipart body when file parts are present); callbacks are posted to the main looper.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * No cancel is offered in this stub; the library's HttpHandler runs as an async task that can be
 * cancelled.
 */
public class HttpHandler<T> implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final RequestCallBack<T> callBack;

    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params != null ? params : new RequestParams();
        this.callBack = callBack;
    }

    @Override
    public void run() {
        MAIN.post(new Runnable() {
            public void run() {
                callBack.onStart();
            }
        });
        HttpURLConnection conn = null;
        try {
            StringBuilder u = new StringBuilder(url);
            char sep = url.contains("?") ? '&' : '?';
            for (String[] q : params.query) {
                u.append(sep).append(URLEncoder.encode(q[0], "UTF-8")).append('=')
                        .append(q[1] == null ? "" : URLEncoder.encode(q[1], "UTF-8"));
                sep = '&';
            }
            conn = (HttpURLConnection) new URL(u.toString()).openConnection();
            conn.setRequestMethod(method.name());
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            for (String[] h : params.headers) {
                if (h[1] != null) conn.setRequestProperty(h[0], h[1]);
            }
            writeBody(conn);
            final int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                in.close();
            }
            final String body = out.toString("UTF-8");
            if (code >= 200 && code < 300) {
                final long len = out.size();
                MAIN.post(new Runnable() {
                    @SuppressWarnings("unchecked")
                    public void run() {
                        callBack.onLoading(len, len, false);
                        callBack.onSuccess(new ResponseInfo<T>((T) body));
                    }
                });
            } else {
                // The failure message is the reply body when there is one, else the status reason;
                // the library reports only the reason phrase.
                fail(new HttpException(code, body), body.length() > 0 ? body : conn.getResponseMessage());
            }
        } catch (IOException e) {
            fail(new HttpException(e), e.getMessage());
        } finally {
            if (conn != null) conn.disconnect();
            for (RequestParams.Part p : params.parts) {
                try { p.stream.close(); } catch (IOException ignored) { }
            }
        }
    }

    private void writeBody(HttpURLConnection conn) throws IOException {
        if (params.parts.isEmpty()) {
            if (method == HttpRequest.HttpMethod.POST) {
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(0);
                conn.getOutputStream().close();
            }
            return;
        }
        String boundary = "----xu" + UUID.randomUUID().toString().replace("-", "");
        List<byte[]> heads = new ArrayList<byte[]>();
        long total = 0;
        for (RequestParams.Part p : params.parts) {
            byte[] head = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.name
                    + "\"; filename=\"" + p.fileName + "\"\r\nContent-Type: "
                    + (p.mimeType != null ? p.mimeType : "application/octet-stream") + "\r\n\r\n").getBytes("UTF-8");
            heads.add(head);
            total += head.length + p.length + 2;
        }
        byte[] tail = ("--" + boundary + "--\r\n").getBytes("UTF-8");
        total += tail.length;
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        conn.setFixedLengthStreamingMode(total);
        OutputStream os = conn.getOutputStream();
        long sent = 0, reported = 0;
        byte[] buf = new byte[8192];
        for (int i = 0; i < params.parts.size(); i++) {
            RequestParams.Part p = params.parts.get(i);
            os.write(heads.get(i));
            sent += heads.get(i).length;
            long left = p.length;
            for (int n; left > 0 && (n = p.stream.read(buf, 0, (int) Math.min(buf.length, left))) != -1; ) {
                os.write(buf, 0, n);
                left -= n;
                sent += n;
                if (sent - reported >= 65536) {
                    reported = sent;
                    progress(total, sent);
                }
            }
            if (left > 0) throw new IOException("stream for " + p.name + " ended " + left + " bytes early");
            os.write('\r');
            os.write('\n');
            sent += 2;
        }
        os.write(tail);
        os.close();
        progress(total, total);
    }

    private void progress(final long total, final long current) {
        MAIN.post(new Runnable() {
            public void run() {
                callBack.onLoading(total, current, true);
            }
        });
    }

    private void fail(final HttpException e, final String msg) {
        MAIN.post(new Runnable() {
            public void run() {
                callBack.onFailure(e, msg);
            }
        });
    }
}
