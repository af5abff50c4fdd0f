/*
 * Shows a bill page fetched by an encrypted, signed POST, and opens the order screen when a loaded
 * URL names an order. The "billId" extra is used directly as the request URL. getHtml queues a
 * Volley request whose getHeaders builds the encrypted body through getBodyString and signs its
 * length, and getParams sends that same ciphertext as the "body" field. The HTML response goes
 * into the WebView, and MyWebViewClient passes each finished URL to showOrderDetails, which can
 * start OrderInfoActivity and close this screen. secretkey keys both the encryption and the
 * signature, so it must hold its final value before getHtml runs.
 */
package com.ralnoza.driver.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ralnoza.driver.R;
import com.ralnoza.driver.driver.base.BaseActivity;
import com.ralnoza.driver.driver.base.TitleStyle;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.global.BaseApplication;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.micro.utils.M;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 加载webView
 */
@SuppressLint("SetJavaScriptEnabled")
public class NewWebView extends BaseActivity {
    private WebView webView;
    /**
     * URL fragment marker: any finished page URL containing it is treated as an order-detail link.
     */
    private final String carOrderDetail = "#CarOrderDetail";
    public WebChromeClient wvcc = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };
    private Map<String, Object> mParams = new HashMap<>();
    private LocalUserModel model = new LocalUserModel();
    private String encryptThreeDESECB;
    private String billId;
    /**
     * Starts as the app constant; initData replaces it with the user's stored key when that key is
     * non-empty.
     */
    public String secretkey = Constant.SECRETKEY;

    @Override
    public int getContentViewId() {
        return R.layout.new_webview;
    }

    @Override
    public void getLastPageBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            // Despite its name, getHtml posts to this value as the full request URL.
            billId = intent.getStringExtra("billId");
            Print.d("billId：" + billId);
        }
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.webview_view);
    }

    @Override
    public void initListener() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(wvcc);
    }

    @Override
    public void initData() {
        setTitle(TitleStyle.BACK.init(R.drawable.back), TitleStyle.TITLE.setContent("帐单详情"));
        if (!model.getSecretKey().equals("")){
            secretkey = model.getSecretKey();
        }
    }

    @Override
    public void requestNetwork() {
        getHtml();
    }

    @Override
    public void destroy() {

    }

    /**
     * Keeps all navigation inside this WebView and runs the order-detail check after every page
     * load.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Print.d("WEBVIEW:shouldOverrideUrlLoading："+url);
            // Loading the URL here and returning true keeps every link in this view instead of
            // handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap
                favicon) {
            Print.d("WEBVIEW:onPageStarted："+url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Print.d("WEBVIEW:onPageFinished："+url);
            super.onPageFinished(view, url);
            // Runs for every finished load, including the page built from the POST response.
            showOrderDetails(url);
        }
    }

    /**
     * 判断是否是查看订单详情
     * @param string
     */
    public void showOrderDetails(String string){
        if (!TextUtils.isEmpty(string)&&string.indexOf(carOrderDetail)!=-1){
            // 链接最后一段为订单id
            int start = string.lastIndexOf("/")+1;
            String orderId = string.substring(start,string.length());
            Intent intent = new Intent(this, OrderInfoActivity.class);
            intent.putExtra("KEY", "NewWebView");
            intent.putExtra("OrderId", orderId);//订单id传递
            startActivity(intent);
            overridePendingTransition(R.anim.activity_next_in_animation, R.anim.activity_next_out_animation);//transition动画
            // Finishing removes the bill page, so leaving the order screen does not return here.
            finish();
        }
    }

    /**
     * webView获取服务器的数据，并展示
     */
    public void getHtml() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, billId,  //将服务器返回的响应封装成一个StringRequest对象
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        webView.loadDataWithBaseURL(null, response, "text/html", "UTF-8", null); //将获取到的html返回到webView上
                    }
                }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                //TAG 也可以像View一样自己随便定一个值，建议使用当前类名
                Log.e( "TAG", error.getMessage(), error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Refreshes encryptThreeDESECB, which the Sig below and getParams both read, so
                // the signed length and the posted body come from the same ciphertext.
                String mBodyString = getBodyString();
                Map<String, String> param = new HashMap<String, String>();
                // Whole seconds, e.g. 1234567 ms becomes "1234".
                String units = "" + System.currentTimeMillis() / 1000;
                UUID uuid = UUID.randomUUID();
                String Uuid = uuid.toString();
                // Input order is Uid, nid, timestamp, key, then ciphertext length; changing the
                // order or any part changes every Sig.
                String Sig = M.getMd5Value(Constant.APPSDK + Uuid + units + secretkey + encryptThreeDESECB.length()).toLowerCase();
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Uid", Constant.APPSDK);
                headers.put("Timestamp", units);
                headers.put("Sig", Sig);
                headers.put("nid", Uuid);
                headers.put("Version", model.getVersion());
                headers.put("InnerVersion", String.valueOf(LocalUserModel.getVersionCode()));
                headers.put("mac", getMac());
                headers.put("imei", model.getImei());
                headers.put("LoginId", "" + model.getLoginId());
                Print.i("getHeaders:" + headers.toString());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                //POST参数
                params.put("body", encryptThreeDESECB);
                return params;
            }
        };
        BaseApplication.getInstance().requestQueue.add(stringRequest);
    }

    /**
     * Serializes the login fields to JSON and encrypts them; mParams is reused, so each call
     * overwrites the same keys with current values.
     */
    private String getBodyString() {
        mParams.put("LoginId", model.getLoginId());
        mParams.put("LoginCode", model.getLoginCode());
        String jsonString = JSON.toJSONString(mParams);
        try {
            encryptThreeDESECB = encryptThreeDESECB(jsonString, secretkey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Print.i("加密后参数encryptThreeDESECB：" + encryptThreeDESECB);
        return encryptThreeDESECB;
    }

    /**
     * DES算法，加密
     *
     * @param src 数据源
     * @param key 密钥，长度至少8字节
     * @return 返回加密后的数据（大写十六进制）
     * @throws Exception
     */
    public static String encryptThreeDESECB(String src, String key) throws Exception {
        // DESKeySpec uses only the first 8 key bytes and throws InvalidKeyException for a shorter
        // key.
        DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(dks);
        // Single DES in ECB mode with PKCS5 padding, so the output is a multiple of 8 bytes; e.g.
        // 20 bytes of JSON become 24 bytes and 48 hex characters.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, securekey);
        StringBuilder str = new StringBuilder();
        byte[] bts = cipher.doFinal(src.getBytes());
        for (byte b : bts) {
            // Masking with 0xFF gives 0 to 255, so byte -1 becomes "ff" rather than eight hex
            // digits; byte 10 gives "a", padded below to "0A".
            String output = Integer.toHexString(b & 0xFF);
            if (output.length() == 1) {
                output = "0" + output;
            }
            str.append(output.toUpperCase());
        }
        return str.toString();
    }

    /**
     * Runs cat on the wlan0 address file and returns its first line trimmed, or null if there is
     * no line or the command throws IOException.
     */
    private String getMac() {
        String str = "";
        String macSerial = null;
        try {
            String cmd = "cat /sys/class/net/wlan0/address ";
            Process pp = Runtime.getRuntime().exec(cmd);
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            // str starts as "" so the loop runs at least once; it stops at the first non-null line
            // or at end of stream.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }
}
