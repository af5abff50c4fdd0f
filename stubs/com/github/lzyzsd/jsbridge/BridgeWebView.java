// Small working replacement for JsBridge's BridgeWebView: a WebView with a named-handler bridge.
// Page -> Java: the page script navigates a hidden iframe to yy://message/<url-encoded JSON>
// ({handlerName, data, callbackId} or {responseId, responseData}); Java -> page: evaluateJavascript.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String SCHEME = "yy://message/";
    static final String PAGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;var h={},c={},n=0;"
            + "function s(m){var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='" + SCHEME + "'+encodeURIComponent(JSON.stringify(m));document.documentElement.appendChild(f);"
            + "setTimeout(function(){f.parentNode.removeChild(f)},0)}"
            + "window.WebViewJavascriptBridge={registerHandler:function(a,f){h[a]=f},"
            + "callHandler:function(a,d,f){var m={handlerName:a,data:d};if(f){var i='cb_'+(++n)+'_'+Date.now();c[i]=f;m.callbackId=i}s(m)},"
            + "send:function(d,f){this.callHandler(null,d,f)},"
            + "_handleMessageFromNative:function(j){var m=JSON.parse(j);if(m.responseId){var f=c[m.responseId];delete c[m.responseId];"
            + "if(f)f(m.responseData);return}var r=m.callbackId?function(d){s({responseId:m.callbackId,responseData:d})}:function(){};"
            + "var g=h[m.handlerName];if(g)g(m.data,r)}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e)})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<String, CallBackFunction>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    /** Calls the page's handler registered with WebViewJavascriptBridge.registerHandler(handlerName, fn). */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject m = new JSONObject();
        try {
            m.put("handlerName", handlerName);
            m.put("data", data);
            if (callBack != null) {
                String id = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(id, callBack);
                m.put("callbackId", id);
            }
        } catch (JSONException ignored) {
        }
        sendToPage(m);
    }

    /** Handles a yy://message/ URL from the page; returns false for any other URL. */
    boolean handleBridgeUrl(String url) {
        // The library has the page signal with a bare URL and then fetch its queued messages as a
        // JSON array; here each message travels inside the URL itself, and an array is still
        // dispatched item by item.
        if (url == null || !url.startsWith(SCHEME)) return false;
        String json = Uri.decode(url.substring(SCHEME.length()));
        try {
            Object v = new org.json.JSONTokener(json).nextValue();
            if (v instanceof JSONArray) {
                JSONArray a = (JSONArray) v;
                for (int i = 0; i < a.length(); i++) dispatch(a.getJSONObject(i));
            } else if (v instanceof JSONObject) {
                dispatch((JSONObject) v);
            }
        } catch (JSONException e) {
            android.util.Log.w("BridgeWebView", "bad bridge message: " + json, e);
        }
        return true;
    }

    private void dispatch(JSONObject m) {
        String responseId = m.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction f = responseCallbacks.remove(responseId);
            if (f != null) f.onCallBack(m.isNull("responseData") ? null : m.optString("responseData"));
            return;
        }
        final String callbackId = m.optString("callbackId", null);
        CallBackFunction reply = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) return;
                JSONObject r = new JSONObject();
                try {
                    r.put("responseId", callbackId);
                    r.put("responseData", data);
                } catch (JSONException ignored) {
                }
                sendToPage(r);
            }
        };
        String name = m.isNull("handlerName") ? null : m.optString("handlerName");
        BridgeHandler h = name != null ? handlers.get(name) : null;
        if (h == null) h = defaultHandler;
        if (h != null) h.handler(m.isNull("data") ? null : m.optString("data"), reply);
    }

    /**
     * Runs the script at once and keeps no startup queue, unlike the library, which holds messages
     * sent before the page has loaded; a call made before the page script has run cannot reach a
     * handler.
     */
    private void sendToPage(JSONObject m) {
        String quoted = JSONObject.quote(m.toString()).replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        final String js = "WebViewJavascriptBridge._handleMessageFromNative(" + quoted + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(js, null);
        } else {
            post(new Runnable() {
                public void run() {
                    evaluateJavascript(js, null);
                }
            });
        }
    }
}
