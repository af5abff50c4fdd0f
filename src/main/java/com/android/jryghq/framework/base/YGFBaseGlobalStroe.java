/*
 * Singleton that holds device identity data for the app: a device number set by init, lazily
 * cached IMEI and IMSI, the wlan0 MAC address and a carrier name derived from the IMSI. init must
 * run before getDevice_no returns non-null; the application initializer runs it on a background
 * thread, so early callers can see null. The telephony getters reach the system service through
 * YGFBaseApplication.getInstance(), so they depend on that application's onCreate having set it.
 */
package com.android.jryghq.framework.base;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.jryghq.framework.base.application.YGFBaseApplication;
import com.android.jryghq.framework.utils.YGFSystemUtils;
import com.ta.utdid2.device.Device;
import com.ta.utdid2.device.DeviceInfo;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

/**
 * 用户级别的全局数据仓库
 * 用户数据、设备数据都在这个仓库内
 */

public class YGFBaseGlobalStroe {

    private volatile static YGFBaseGlobalStroe instance;
    private String imsi;
    private String imei;
    String device_no;
    public static YGFBaseGlobalStroe getInstance(){
        if(null==instance){
            synchronized (YGFBaseGlobalStroe.class){
                if(null==instance){
                    instance=new YGFBaseGlobalStroe();
                }
            }
        }
        return  instance;
    }
    public String PORT="36716";
    private YGFBaseGlobalStroe(){
    }
    public void init(Application application){
        Device device = DeviceInfo.getDevice(application);
        if(null!=device&&!TextUtils.isEmpty(device.getUtdid())){
            // Prefers the UTDID; when the device or its id is missing or empty, the serial from
            // YGFSystemUtils is used instead.
            device_no = device.getUtdid();
        }else {
            device_no = YGFSystemUtils.getSerial();
        }
    }
    public String getDevice_no(){
        return  device_no;
    }
    public String getIMEI() {
        // A failed lookup stores an empty string, which TextUtils.isEmpty treats like null, so the
        // lookup is retried on every call until it yields a value.
        if (TextUtils.isEmpty(imei)) {
            try {
                imei = ((TelephonyManager) YGFBaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (Exception e) {
                imei = "";
            }
        }
        return imei;
    }
    public String getIMSI() {
        if (TextUtils.isEmpty(imsi)) {
            try {
                imsi = ((TelephonyManager) YGFBaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            } catch (Exception e) {
                imsi = "";
            }
        }
        return imsi;
    }
    //获取设备的mac地址
    public String getMac() {
        String strMacAddr = null;
        try {
            // 读取wlan0网卡的地址
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            for (; null != line; ) {
                line = input.readLine();
                if (line != null) {
                    strMacAddr = line.trim();
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return strMacAddr;
    }
    public String getOperator() {
        try {
            TelephonyManager iPhoneManager = (TelephonyManager) YGFBaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            // Reads a fresh IMSI instead of the cached one; a null IMSI, an IMSI that matches no
            // prefix, or any exception all give an empty string.
            String IMSI = iPhoneManager.getSubscriberId();
            if (IMSI == null) {
                return "";
            }
            String Operator = "";
            // IMSI号前面3位460是国家，紧接着后面2位00 02是中国移动，01是中国联通，03是中国电信。
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
                // 中国移动
                Operator = "zhongguoyidong";

            } else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
                // 中国联通
                Operator = "zhongguoliantong";

            } else if (IMSI.startsWith("46003")) {
                // 中国电信
                Operator = "zhongguodianxin";
            }
            return Operator;
        } catch (Exception e) {
            return "";
        }
    }

}
