/*
 * Builds the HTTP header map sent with each request through a fluent builder: build() gives a
 * blank card, each chained setter fills one field, and create() copies every field into an
 * ArrayMap under its fixed header name. The user agent is assembled from the app name, the app's
 * version name, the OS version, the device model and a channel id. The hint content is a set of
 * location and device values that Gson serializes to JSON and create() Base64-encodes. Setters
 * must run before create(), which reads the fields as they stand at that moment.
 */
package com.android.jryghq.framework.network.header;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.ArrayMap;
import android.util.Base64;

import com.android.jryghq.framework.base.application.YGFBaseApplication;
import com.android.jryghq.framework.log.YGFLogger;
import com.android.jryghq.framework.utils.YGFAppUtils;
import com.android.jryghq.framework.utils.YGFSystemUtils;
import com.google.gson.Gson;

public final class YGFHeaderCard {
    private static final String USER_AGENT = "User-Agent";
    private static final String ACCEPT_ENCODING = "Accept_Encoding";
    private static final String CONTENTTYPE = "Content-Type";
    private static final String ACCEPTLANGUAGE = "Accept-Language";
    private static final String COOKIE = "Cookie";
    /**
     * Custom header whose value is the Base64 form of the JSON that hintHeaderContent() stores.
     */
    private static final String HINTHEADERCONTENT = "Yg-Header-Hint-Content";

    /**
     * These fields have no defaults, so any setter that is not called leaves null as that header's
     * value in the map create() returns.
     */
    String userAgent;
    String acceptEncoding;
    String contentType;
    String acceptLanguage;
    /**
     * Holds the full cookie text built by cookie(), not the bare token.
     */
    String Cookie;
    String hintHeaderContent;

    public static YGFHeaderCard build() {
        return new YGFHeaderCard();
    }

    /**
     * android.util.ArrayMap was added in API 19 (KitKat), which is why this method carries the
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public ArrayMap<String, String> create() {
        ArrayMap<String, String> header = new ArrayMap<>();
        header.put(USER_AGENT, userAgent);
        header.put(ACCEPT_ENCODING, acceptEncoding);
        header.put(CONTENTTYPE, contentType);
        header.put(ACCEPTLANGUAGE, acceptLanguage);
        header.put(COOKIE, Cookie);
        // hintHeaderContent() must have run first, or getBytes() is called on null. NO_WRAP keeps
        // the Base64 text on one line so no newline ends up inside the header value.
        header.put(HINTHEADERCONTENT, Base64.encodeToString(hintHeaderContent.getBytes(), Base64.NO_WRAP));
        return header;
    }

    /**
     * 请求头User-Agent数据格式：[appName]/[versionName]([terminal];[client_os][client_os_ver];[client_user_agent];[channelID])，
     * 其中，terminal数据格式：
     * a.[Android]-> Android App（原生Native）
     * b.[WebApp]-> WebApp
     */
    public YGFHeaderCard userAgentPre(String appName, String channelId) {
        // client_os is written right before the version with no separator. For example, app
        // YGPassenger, version 1.0, OS version 9, model X and channel c1 give
        // YGPassenger/1.0(Android;Android9;X;c1).
        String client_os = "Android";
        String client_os_ver = YGFSystemUtils.getOSVersion();
        String client_user_agent = YGFSystemUtils.getModel();
        StringBuffer sb = new StringBuffer();
        sb.append(appName).append("/")
                .append(YGFAppUtils.getAppVersionName(YGFBaseApplication.getInstance()))
                .append("(").append("Android").append(";").append(client_os).append(client_os_ver).append(";")
                .append(client_user_agent).append(";").append(channelId).append(")");
        userAgent = sb.toString();
        return this;
    }

    /**
     * Same layout as userAgentPre, except that the terminal slot reads WebApp instead of Android.
     * Whichever of the two runs last decides userAgent.
     */
    public YGFHeaderCard userAgentPreWeb(String appName, String channelId) {
        String terminal = "WebApp";
        String client_os = "Android";
        String client_os_ver = YGFSystemUtils.getOSVersion();
        String client_user_agent = YGFSystemUtils.getModel();
        StringBuffer sb = new StringBuffer();
        sb.append(appName).append("/")
                .append(YGFAppUtils.getAppVersionName(YGFBaseApplication.getInstance()))
                .append("(").append(terminal).append(";").append(client_os).append(client_os_ver).append(";")
                .append(client_user_agent).append(";").append(channelId).append(")");
        userAgent = sb.toString();
        return this;
    }

    public YGFHeaderCard acceptEncoding(String ae) {
        this.acceptEncoding = ae;
        return this;
    }

    public YGFHeaderCard contentType(String ct) {
        this.contentType = ct;
        return this;
    }

    public YGFHeaderCard acceptLanguage(String al) {
        this.acceptLanguage = al;
        return this;
    }

    /**
     * Prefixes the token with the cookie name, so token abc becomes yg_access_token=abc. Because
     * of string concatenation, a null token becomes the text null after the equals sign.
     */
    public YGFHeaderCard cookie(String token) {
        this.Cookie = "yg_access_token=" + token;
        return this;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Replaces whatever userAgentPre or userAgentPreWeb built.
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * Packs the eleven values into a HintHeaderContent and stores Gson's JSON for it. Gson leaves
     * out null fields by default, so a null argument drops that key from the JSON rather than
     * sending null.
     */
    public YGFHeaderCard hintHeaderContent(String loc_lat, String loc_lng, String loc_type, String imei_uuid,
                                           String device_no, String city_id, String timestamp_unix,
                                           String app_timeout_ms, String imsi, String mac, String mobileMerchant) {

        HintHeaderContent content = new HintHeaderContent(loc_lat, loc_lng, loc_type, imei_uuid,
                device_no, city_id, timestamp_unix, app_timeout_ms, imsi, mac, mobileMerchant);

        hintHeaderContent = new Gson().toJson(content);

        YGFLogger.e("retrofit", "hintHeaderContent=" + hintHeaderContent);
        return this;
    }

    public static class HintHeaderContent {
        /*
        以JSON序列化后Base64编码，放入Yg-Header-Hint-Content请求头

            ● loc_lat：当前位置纬度

            ● loc_lng：当前位置经度

            ● imsi：网络运营商标识

            ● loc_type：定位方式

            ● imei_uuid：IMEI唯一标识字段

            ● device_no：设备标识字段

            ● timestamp_unix：当前时间戳（秒），如：1564967397

            ● app_timeout_ms：访问服务端api超时时间
         */

        String loc_lat;
        String loc_lng;
        String loc_type;
        String imei_uuid;
        String device_no;
        String city_id;
        String timestamp_unix;
        String app_timeout_ms;
        String imsi;
        String mac;
        String mobileMerchant;

        /**
         * All parameters are Strings, so the argument order must match the call in
         * hintHeaderContent(); a swapped pair still compiles.
         */
        public HintHeaderContent(String loc_lat, String loc_lng, String loc_type, String imei_uuid,
                                 String device_no, String city_id, String timestamp_unix,
                                 String app_timeout_ms, String imsi, String mac, String mobileMerchant) {
            this.loc_lat = loc_lat;
            this.loc_lng = loc_lng;
            this.loc_type = loc_type;
            this.imei_uuid = imei_uuid;
            this.device_no = device_no;
            this.city_id = city_id;
            this.timestamp_unix = timestamp_unix;
            this.app_timeout_ms = app_timeout_ms;
            this.imsi = imsi;
            this.mac = mac;
            this.mobileMerchant = mobileMerchant;
        }

        public String getLoc_lat() {
            return loc_lat;
        }

        public void setLoc_lat(String loc_lat) {
            this.loc_lat = loc_lat;
        }

        public String getLoc_lng() {
            return loc_lng;
        }

        public void setLoc_lng(String loc_lng) {
            this.loc_lng = loc_lng;
        }

        public String getLoc_type() {
            return loc_type;
        }

        public void setLoc_type(String loc_type) {
            this.loc_type = loc_type;
        }

        public String getImei_uuid() {
            return imei_uuid;
        }

        public void setImei_uuid(String imei_uuid) {
            this.imei_uuid = imei_uuid;
        }

        public String getDevice_no() {
            return device_no;
        }

        public void setDevice_no(String device_no) {
            this.device_no = device_no;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getTimestamp_unix() {
            return timestamp_unix;
        }

        public void setTimestamp_unix(String timestamp_unix) {
            this.timestamp_unix = timestamp_unix;
        }

        public String getApp_timeout_ms() {
            return app_timeout_ms;
        }

        public void setApp_timeout_ms(String app_timeout_ms) {
            this.app_timeout_ms = app_timeout_ms;
        }

        /**
         * Gson reads the fields directly, so city_id, mac and mobileMerchant are serialized even
         * though they have no accessors.
         */
        public String getImsi() {
            return imsi;
        }

        public void setImsi(String imsi) {
            this.imsi = imsi;
        }
    }
}
