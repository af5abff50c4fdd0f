/*
 * Callback pair used by JRYGRequestManager: getData for code 0 responses, and error with a
 * VolleyError or null.
 */
package com.ralnoza.driver.driver.instantcar.vollery;

import com.android.volley.VolleyError;

/**
 * Volley请求结果返回回调类
 */
public interface ResultListenerInstance<T> {
    public void getData(T data);
    public void error(VolleyError error);
}
