/*
 * Volley request that sends its parameters as one encrypted form field and signs each call in the
 * headers. The constructor picks the key: the stored user key when it is non-empty, otherwise the
 * built-in one, and always the built-in one for login, registration, verification and update
 * endpoints. getHeaderMap serialises the parameter map to JSON, encrypts it into
 * encryptThreeDESECB and hashes the ciphertext length into Sig. getParamMap then sends that same
 * field as body, so headers must be built before parameters or the body would still be unset.
 */
package com.ralnoza.driver.volley;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.driver.utils.Utils;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.Constants;
import com.ralnoza.driver.global.LocalUserModel;
import com.micro.utils.M;
import com.micro.utils.W;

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
 * 请求头的设置
 *
 * @param <T>
 */
public class BaseRequestImpl<T> extends BaseRequest {
    /**
     * Field initialisers run after the super constructor and before the constructor body, so model
     * can be read below.
     */
    LocalUserModel model = new LocalUserModel();
    // 密钥
    public String secretkey = Constant.SECRETKEY;

    /**
     * Latest ciphertext, written by getBodyString and read both for Sig and for the body
     * parameter.
     */
    private String encryptThreeDESECB;
    private String url;
    private Map<String, Object> mParams = new HashMap<String, Object>();

    public BaseRequestImpl(int method, String url, Class<T> clazz,
                           Map<String, Object> params, Response.Listener<T> listener,
                           Response.ErrorListener errorListener) {
        super(method, url, clazz, listener, errorListener);
        Print.i("url:" + url);
        mParams = params;
        this.url = url;
        // A non-empty per-user key replaces the default.
        if (!model.getSecretKey().equals("")) {
            secretkey = model.getSecretKey();
        }
        // Endpoints reached before login always use the default key, overriding the user key; the
        // same list sends LoginId 0 in the headers.
        if (url.endsWith("System/DriverVersionUpdate") || url.endsWith("CarVendor/CheckUser")
                || url.endsWith("CarVendor/ForgetPwd")
                || url.endsWith("Common/GetMobileSecurityCode")
                || url.endsWith("Common/IosUpdateFile")
                || url.endsWith("System/DriverVersionUpdate")
                || url.endsWith("CarVendor/Login")
                || url.endsWith("CarVendor/MobileLogin")
                || url.endsWith("CarVendor/Register")
                || url.endsWith("CarVendor/CarRegister")
                || url.endsWith("CarVendor/VerificationLogin")
                || url.endsWith("CarVendor/VerificationMobile")) {
            secretkey = Constant.SECRETKEY;
        }
    }

    /**
     * Same key selection as above, with the method defaulting to POST through the parent.
     */
    public BaseRequestImpl(String url, Class<T> clazz,
                           Map<String, Object> params, Response.Listener<T> listener,
                           Response.ErrorListener errorListener) {
        super(url, clazz, listener, errorListener);
        Print.i("url:" + url);
        mParams = params;
        this.url = url;
        if (!model.getSecretKey().equals("")) {
            secretkey = model.getSecretKey();
        }
        if (url.endsWith("System/DriverVersionUpdate") || url.endsWith("CarVendor/CheckUser")
                || url.endsWith("CarVendor/ForgetPwd")
                || url.endsWith("Common/GetMobileSecurityCode")
                || url.endsWith("Common/IosUpdateFile")
                || url.endsWith("System/DriverVersionUpdate")
                || url.endsWith("CarVendor/Login")
                || url.endsWith("CarVendor/MobileLogin")
                || url.endsWith("CarVendor/Register")
                || url.endsWith("CarVendor/CarRegister")
                || url.endsWith("CarVendor/VerificationLogin")
                || url.endsWith("CarVendor/VerificationMobile")) {
            secretkey = Constant.SECRETKEY;
        }
    }

    /**
     * 设置请求头
     */
    @Override
    public Map<String, String> getHeaderMap() {
        //获取请求参数
        getBodyString();
        // getBodyString has just re-encrypted the current map into encryptThreeDESECB, which both
        // Sig and getParamMap depend on.
        String deviceUid = Build.SERIAL;

        Map<String, String> headers = new HashMap<String, String>();
        // Timestamp为Unix时间戳（当前时间到1970年1位1日的秒数）
        String timetamp = System.currentTimeMillis() / 1000 + "";
        // A fresh UUID for every header build serves as nid and enters the signature, so each
        // request is signed differently even within the same second.
        UUID uuid = UUID.randomUUID();
        String Uuid = uuid.toString();

        // Sig= MD5($APPSDK$NID$
        // timestamp$SecretKey$length(body))
        String Sig = M.getMd5Value(Constant.APPSDK + Uuid + timetamp
                + secretkey + encryptThreeDESECB.length()).toLowerCase();

        // Sig appends the length of the hex ciphertext, not of the JSON: a 20-byte JSON pads to 24
        // bytes, which gives 48 hex characters and the suffix 48.
        headers.put("Uid", Constant.APPSDK);// 标识应用的唯一id AppSDK
        headers.put("Timestamp", timetamp);// 时间戳
        headers.put("Sig", Sig);// 签名
        headers.put("nid", Uuid);// 请求唯一ID
        headers.put("Version", model.getVersion());// 程序版本号 如:2.0
        headers.put("InnerVersion", LocalUserModel.getVersionCode() + "");// 内部版本号
        headers.put("DeviceUid", deviceUid);
        // getMac may return null, which HashMap accepts as a value.
        headers.put("mac", getMac());
        headers.put("imei", model.getImei());
        headers.put("Port", Constants.PORT);
        headers.put("Imsi", Utils.getIMSI());
        headers.put("Terminal", "android");
        headers.put("PhoneModel", W.getDeviceModel());
        headers.put("OsVersion", W.getOSVersion());
        // Pre-login endpoints report LoginId 0 instead of the stored user id.
        if (url.endsWith("System/DriverVersionUpdate") || url.endsWith("CarVendor/CheckUser")
                || url.endsWith("CarVendor/ForgetPwd")
                || url.endsWith("Common/GetMobileSecurityCode")
                || url.endsWith("Common/IosUpdateFile")
                || url.endsWith("System/DriverVersionUpdate")
                || url.endsWith("CarVendor/Login")
                || url.endsWith("CarVendor/MobileLogin")
                || url.endsWith("CarVendor/Register")
                || url.endsWith("CarVendor/CarRegister")
                || url.endsWith("CarVendor/VerificationLogin")
                || url.endsWith("CarVendor/VerificationMobile")) {
            headers.put("LoginId", 0 + "");// 用户标识
        } else {
            headers.put("LoginId", model.getLoginId() + "");// 用户标识
        }

        Print.i("getHeaders:" + headers.toString());
        return headers;
    }

    /**
     * 设置请求参数
     */
    @Override
    public Map<String, String> getParamMap() {
        Map<String, String> params = new HashMap<String, String>();
        //post的请求params为Map格式的，属性key这里固定写为body，value为我们的json
        Print.i("请求参数encryptThreeDESECB：" + encryptThreeDESECB);
        // The ciphertext is the only form field; no plaintext parameter is sent.
        params.put("body", encryptThreeDESECB);
        return params;
    }

    /**
     * json参数
     *
     * @return
     */
    private String getBodyString() {
        // The open token joins the parameters only while logged in. It is put into the very map
        // passed to the constructor, since that reference is stored without copying.
        if (LocalUserModel.LONGIN_STATE_ONLINE.equals(model.getLogin_State())) {
            mParams.put(Constants.OPEN_TOKEN, model.getOpenToken());
        }
        // 将请求参数转换成json格式字符串
        String jsonString = JSON.toJSONString(mParams);
        //进行加密
        try {
            // If encryption throws, the exception is only printed and the field keeps its previous
            // value.
            encryptThreeDESECB = encryptThreeDESECB(jsonString, secretkey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Print.i("加密后参数encryptThreeDESECB：" + encryptThreeDESECB);
        return encryptThreeDESECB;
    }

    /**
     * @param src 明文
     * @param key 密钥
     * @return 密文(大写十六进制字符串)
     * @throws Exception
     * @Description DES加密
     */
    public static String encryptThreeDESECB(String src, String key)
            throws Exception {

        // DESKeySpec uses the first 8 bytes of the UTF-8 key and throws for shorter keys.
        DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(dks);
        // PKCS5 padding always adds 1 to 8 bytes, up to the next multiple of 8: 20 bytes of input
        // become 24, and 16 bytes also become 24.
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, securekey);
        StringBuilder sb = new StringBuilder();
        byte[] bts = cipher.doFinal(src.getBytes());

        for (byte b : bts) {
            // Masking removes sign extension. Byte 0x0A gives "a", which is padded to "0A", and
            // byte -1 gives "ff", shown as "FF", so every byte yields exactly two characters.
            String h = Integer.toHexString(b & 0xFF);
            if (h.length() == 1) {
                h = "0" + h;
            }
            sb.append(h.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 获取设备mac
     */
    private String getMac() {
        String macSerial = null;
        String str = "";
        try {
            // Reads the Wi-Fi interface address by running cat in a child process.
            Process pp = Runtime.getRuntime().exec(
                    "cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // Takes the first line, trimmed; with no output or an IOException the method returns
            // null.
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
