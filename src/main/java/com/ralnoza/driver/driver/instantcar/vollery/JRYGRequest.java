/*
 * Builds Volley requests whose params go as a form body, or as a query string for GET, with login
 * headers added when the request is sent. The constructor picks the final URL, stringParams turns
 * the raw map into strings for both the query and getParams, and getHeaders reads credentials from
 * a new LocalUserModel. The reply body is decoded with the charset from its headers, falling back
 * to UTF-8, and fastjson parses it into clazz. A null result or any parse failure becomes a
 * ParseError; otherwise the listener receives the object.
 */
package com.ralnoza.driver.driver.instantcar.vollery;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.global.LocalUserModel;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 新接口(driver-api)的请求: 参数以表单提交, 登录凭证放在请求头, 回包用 fastjson 解析成 clazz
 */
public class JRYGRequest<T> extends Request<T> {

    private final Class<T> clazz;
    /**
     * Kept as the caller passed it and converted again on every getParams call, so later changes
     * the caller makes to the map still reach the request.
     */
    private final Map<String, String> params;
    private final Response.Listener<T> listener;

    public JRYGRequest(String url, Class<T> clazz, Map<String, String> params,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Method.POST, url, clazz, params, listener, errorListener);
    }

    public JRYGRequest(int method, String url, Class<T> clazz, Map<String, String> params,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // withQuery runs inside the super call because the URL must be fixed there; only GET gets
        // a query string, and other methods send the params in the body.
        super(method, method == Method.GET ? withQuery(url, params) : url, errorListener);
        this.clazz = clazz;
        this.params = params;
        this.listener = listener;
        Print.i("JRYGRequest url:" + getUrl() + " params:" + params);
    }

    /**
     * GET 请求把参数拼到地址上
     */
    private static String withQuery(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) return url;
        // Joins with & when the URL already has a query: a?x=1 with {b=2} builds a?x=1&b=2&, and
        // the trailing & is cut when returning.
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? "&" : "?");
        for (Map.Entry<String, String> entry : stringParams(params).entrySet()) {
            try {
                sb.append(entry.getKey()).append('=').append(java.net.URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * 调用方有时放入数字, 统一转成字符串; null 值不提交
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Map<String, String> stringParams(Map params) {
        // A HashMap, so param order is not kept; for example {n=5, m=null} becomes {n="5"}.
        Map<String, String> result = new HashMap<>();
        if (params == null) return result;
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (entry.getValue() != null) result.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        return result;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Built fresh on each call, so the headers carry whatever login state the model holds when
        // Volley sends the request.
        LocalUserModel model = new LocalUserModel();
        Map<String, String> headers = new HashMap<>();
        headers.put("token", model.getOpenToken());
        headers.put("loginId", model.getLoginId());
        // version falls back to an empty string when the model has none.
        headers.put("version", model.getVersion() == null ? "" : model.getVersion());
        headers.put("terminal", "android");
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        return stringParams(params);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            Print.i("JRYGRequest response:" + json);
            T result = JSON.parseObject(json, clazz);
            // A body that parses to null is reported as a ParseError instead of a success carrying
            // null.
            if (result == null) return Response.error(new ParseError(response));
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
