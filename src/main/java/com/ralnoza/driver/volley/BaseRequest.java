/*
 * Generic Volley request that parses a JSON reply into a given class with fastjson. Subclasses
 * supply headers and form parameters through getHeaderMap and getParamMap, and a null or empty map
 * falls back to Volley's defaults. Parsed replies go to the success listener; failures are logged
 * and passed to the error listener when one is set.
 */
package com.ralnoza.driver.volley;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ralnoza.driver.driver.utils.Print;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 定义对象请求
 *
 * @param <T>
 */

public abstract class BaseRequest<T> extends Request<T> {
    // 声明一个响应的监听
    private Response.Listener<T> mListener = null;
    // 声明一个解析结果的类
    private Class<T> mClazz = null;
    // 声明一个错误监听
    private Response.ErrorListener errorListener = null;

    public BaseRequest(int method, String url, Class<T> clazz,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
        this.errorListener = errorListener;
        mClazz = clazz;

    }

    /**
     * Defaults the method to POST.
     */
    public BaseRequest(String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        this(Method.POST, url, clazz, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = getHeaderMap();
        // Null or empty subclass headers fall back to Request's own headers.
        if (headers == null || headers.size() == 0) {
            headers = super.getHeaders();
        }
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> params = getParamMap();
        if (params == null || params.size() == 0) {
            params = super.getParams();
        }
        return params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> resultDatas;
        try {
            // Decodes with the charset from the response headers, which Volley's HttpHeaderParser
            // takes as ISO-8859-1 when none is declared.
            String dataString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            Print.i("网络请求返回：" + dataString);
            // Only UnsupportedEncodingException is turned into a ParseError here; a fastjson
            // failure propagates out of this method.
            resultDatas = Response.success(
                    JSON.parseObject(dataString, this.mClazz),
                    HttpHeaderParser.parseCacheHeaders(response));
            return resultDatas;

        } catch (UnsupportedEncodingException e) {
            Print.e("请求异常 -> UnsupportedEncodingException");
            resultDatas = Response.error(new ParseError(e));
            return resultDatas;
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // mListener is called without a null check, so a success listener is required.
        this.mListener.onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        Print.e("请求异常 -> VolleyError" + error.getMessage());
        Print.e("请求异常 -> VolleyError" + error);
        // Replaces Request.deliverError, which would otherwise notify the listener itself, so this
        // check is the only delivery path.
        if (this.errorListener != null) {
            this.errorListener.onErrorResponse(error);
        }
    }

    /**
     * 返回header参数
     *
     * @return
     */
    public abstract Map<String, String> getHeaderMap();

    /**
     * 返回请求参数
     *
     * @return
     */
    public abstract Map<String, String> getParamMap();

}
