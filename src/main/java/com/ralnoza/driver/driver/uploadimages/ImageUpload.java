/*
 * Builds and sends a multipart POST that uploads one JPEG along with signed headers. Business ids
 * are collected into a map, serialized to JSON, encrypted with DES in ECB mode and sent as the hex
 * body query parameter. getBodyString must run before the signature, because the signature
 * includes the length of the encrypted body that it leaves in a field. Progress, the reply parsed
 * into mClazz and failures are forwarded to the UpLoadListener.
 */
package com.ralnoza.driver.driver.uploadimages;

import com.alibaba.fastjson.JSON;
import com.ralnoza.driver.driver.utils.Print;
import com.ralnoza.driver.global.Constant;
import com.ralnoza.driver.global.LocalUserModel;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.micro.utils.M;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class ImageUpload<T> {
    LocalUserModel model = new LocalUserModel();

    /**
     * Starts as the Constant default and is replaced by the stored key whenever LocalUserModel
     * holds a non-empty one.
     */
    public String secretkey = Constant.SECRETKEY;

    public int LoginId;

    public int PicType;

    private String url;
    private String imagePath;
    private int TypeId;//类型Id
    private int Id;//业务id 如:包车订单id 即时用车id
    private int VendorId;//供应商id
    private int DriverId;//司机id
    private UpLoadListener<T> upLoadListener;
    private Class mClazz;
    private String encryptThreeDESECB;

    public ImageUpload(String url, String imagePath, int TypeId, int Id, int VendorId, int DriverId, int LoginId, int PicType, UpLoadListener<T> listener, Class clazz) {
        this.url = url;
        this.imagePath = imagePath;
        this.TypeId = TypeId;
        this.Id = Id;
        this.VendorId = VendorId;
        this.DriverId = DriverId;
        this.upLoadListener = listener;
        this.mClazz = clazz;
        this.LoginId = LoginId;
        this.PicType = PicType;
    }

    public HttpHandler upload() {

        Map<String, Object> mParams = new HashMap<String, Object>();
        // A value of -1 means omit, so a key is present only when its value was given.
        if (TypeId != -1)
            mParams.put("TypeId", TypeId);
        if (Id != -1)
            mParams.put("Id", Id);
        if (VendorId != -1)
            mParams.put("VendorId", VendorId);
        if (DriverId != -1)
            mParams.put("DriverId", DriverId);
        // LoginId and PicType are put as strings while the other ids stay ints, so the JSON reads
        // "LoginId":"5" but "TypeId":3.
        if (LoginId != -1)
            mParams.put("LoginId", LoginId + "");
        if (PicType != -1)
            mParams.put("PicType", PicType + "");


        // This call also sets encryptThreeDESECB, which the signature below reads, so it has to
        // come first.
        String body = getBodyString(mParams);

        RequestParams params = new RequestParams();

        // The timestamp is in whole seconds: 1700000000123 ms becomes "1700000000".
        String timetamp = System.currentTimeMillis() / 1000 + "";
        UUID uuid = UUID.randomUUID();
        String Uuid = uuid.toString();
        String Sig = "";
        if (!model.getSecretKey().equals("")) {
            secretkey = model.getSecretKey();
        }
        
        // The input is one concatenated string of APPSDK, nid, timestamp, key and the hex body
        // length, passed to M.getMd5Value and lowercased; the server must build the same string.
        Sig = M.getMd5Value(Constant.APPSDK + Uuid + timetamp + secretkey + encryptThreeDESECB.length()).toLowerCase();


        params.addHeader("Uid", Constant.APPSDK);
        params.addHeader("Timestamp", timetamp);
        params.addHeader("Sig", Sig);
        params.addHeader("nid", Uuid);
        params.addHeader("Version", model.getVersion());
        params.addHeader("InnerVersion", String.valueOf(LocalUserModel.getVersionCode()));
        params.addHeader("mac", getMac());  //获取mac地址
        params.addHeader("imei", model.getImei());   //获取imei
        // LoginId is "0" when the user is offline or the URL is a login, registration, password,
        // code or version endpoint; otherwise it is the stored login id.
        if (model.getLogin_State().equals(LocalUserModel.LOGIN_STATE_OFFLINE) ||
                url.contains("System/DriverVersionUpdate") || url.contains("CarVendor/CheckUser") ||
                url.contains("CarVendor/ForgetPwd") || url.contains("Common/GetMobileSecurityCode") ||
                url.contains("Common/IosUpdateFile") || url.contains("System/DriverVersionUpdate") ||
                url.contains("CarVendor/Login") || url.contains("CarVendor/MobileLogin") ||
                url.contains("CarVendor/Register") || url.contains("CarVendor/CarRegister")) {
            params.addHeader("LoginId", "0");
        } else {
            params.addHeader("LoginId", model.getLoginId() + "");
        }

        params.addQueryStringParameter("body", body);
        File filePic = new File(imagePath);//文件对象
        InputStream inputStreamPic = null;
        // If the file is missing, the trace is printed and the request is still sent, but without
        // the fileBytes part.
        try {
            inputStreamPic = new FileInputStream(filePic);
            params.addBodyParameter("fileBytes", inputStreamPic, filePic.length(), filePic.getName(), "image/jpeg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        HttpUtils http = new HttpUtils();
        return http.send(HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        upLoadListener.onStart();
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        if (isUploading) {
                            System.out.println("onLoading  upload: " + current + "/" + total);
                        } else {
                            System.out.println("onLoading  reply: " + current + "/" + total);
                        }
                        upLoadListener.onLoading(total, current, isUploading);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("reply: " + responseInfo.result);
                        // The reply is parsed into mClazz and cast to T without a check, so mClazz
                        // must match the listener's T or the listener gets a ClassCastException.
                        upLoadListener.onSuccess((T)JSON.parseObject(responseInfo.result, mClazz));
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        System.out.println("onStart" + error.getExceptionCode() + ":" + msg);

                        upLoadListener.onFailure(error, msg);
                    }
                });
    }

    /**
     * 构建query中的body参数
     *
     * @param mParams 参数列表
     * @return
     */
    private String getBodyString(Map<String, Object> mParams) {
        // LoginCode is added only while online, so it becomes part of the encrypted body.
        if (LocalUserModel.LONGIN_STATE_ONLINE.equals(model.getLogin_State())) {
            // 添加登陆的code
            mParams.put("LoginCode", model.getLoginCode());
        }
        if (!model.getSecretKey().equals("")) {
            secretkey = model.getSecretKey();
        }

        String jsonString = JSON.toJSONString(mParams);
        Print.i("加密前参数jsonString："+jsonString);
        try {
            encryptThreeDESECB = encryptThreeDESECB(jsonString, secretkey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Print.i("加密后参数encryptThreeDESECB："+encryptThreeDESECB);
        return encryptThreeDESECB;
    }

    /**
     * DESKeySpec uses the key's first 8 UTF-8 bytes and throws if there are fewer. The output is
     * uppercase hex, two characters per byte, so a 20-byte plaintext padded to 24 bytes yields 48
     * characters.
     */
    public static String encryptThreeDESECB(String src, String key) throws Exception {
        DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, securekey);
        StringBuilder str = new StringBuilder();
        // The plaintext is encoded with the platform default charset, while the key uses UTF-8.
        byte[] bts = cipher.doFinal(src.getBytes());
        for (byte b : bts) {
            String hex = Integer.toHexString(b & 0xff);
            // Pads single-digit values, so byte 10 gives "0A" and byte -1 gives "FF", and every
            // byte takes exactly two characters.
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            String upperCase = hex.toUpperCase();
            str.append(upperCase);
        }

        return str.toString();
    }


    /**
     * 获取mac地址
     *
     * @return
     */
    private String getMac() {
        // Returns the first line of the wlan0 address file, trimmed, or null if the file is empty
        // or the command fails.
        String macSerial = null;
        String str = "";
        try {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            // str starts as an empty string so that the loop runs once; it stops at the first line
            // read or at end of stream.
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
