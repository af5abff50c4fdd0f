/*
 * Stateless static helpers for network and service checks, device identifiers, version comparison,
 * week and date formatting, phone masking and launching external map navigation. Several helpers
 * reach system services through BaseApplication.getInstance() instead of a passed context. Lookup
 * failures become "", null, false or 0 instead of being thrown. Date helpers build a new
 * SimpleDateFormat with Locale.CHINA on every call, so no formatter instance is shared between
 * threads.
 */
package com.ralnoza.driver.driver.utils;

import android.app.Activity;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.ralnoza.driver.driver.manager.ActivityManager;
import com.ralnoza.driver.global.BaseApplication;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 常用工具: 网络、设备、日期、导航
 */
public class Utils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static boolean isNetworkAvailable(Context context) {
        // A null context or missing ConnectivityManager counts as offline, and so does a network
        // that exists but isn't connected.
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 服务是否在运行
     *
     * @param className 服务的完整类名
     */
    public static boolean isServiceWorked(Context context, String className) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        // Integer.MAX_VALUE asks for the whole running-service list. The match on the next lines
        // compares the full class name exactly.
        List<RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) return false;
        for (RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(className)) return true;
        }
        return false;
    }

    /**
     * 最上面的界面是否是这个类
     */
    public static boolean isActivity(Class<?> cls) {
        // Uses exact class equality, so an instance of a subclass of cls doesn't match. With no
        // top activity the result is false.
        Activity top = ActivityManager.getInstance().getActivity();
        return top != null && top.getClass().equals(cls);
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get null, not "", when the package lookup fails.
            return null;
        }
    }

    /**
     * 比较版本号 "1.10.0" 与 "1.9.0": 前者大返回正数, 相等返回 0
     */
    public static int compareVersion(String v1, String v2) {
        // Splits both strings on dots and compares part by part, treating a missing part as 0.
        // "1.10.0" against "1.9.0" gives 10 - 9 = 1 at the second part; "1.0" against "1" gives 0.
        String[] a = (v1 == null ? "" : v1).split("\\.");
        String[] b = (v2 == null ? "" : v2).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseIntSafe(a[i]) : 0;
            int y = i < b.length ? parseIntSafe(b[i]) : 0;
            if (x != y) return x - y;
        }
        return 0;
    }

    private static int parseIntSafe(String s) {
        try {
            // Strips every non-digit first, so "3beta" reads as 3. An empty or all-letter part
            // throws NumberFormatException and counts as 0.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getCurrentLauguage() {
        return Locale.getDefault().getLanguage();
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getIMEI() {
        try {
            // Any exception, such as a SecurityException from the telephony service, is turned
            // into "".
            return telephony().getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMSI() {
        try {
            String imsi = telephony().getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMac() {
        try {
            WifiManager wm = (WifiManager) BaseApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            // An absent WifiManager or connection info gives "".
            return info == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 运营商名称
     */
    public static String getOperators(Context context) {
        String operator = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            operator = tm == null ? "" : tm.getSimOperator();
        } catch (Exception ignored) {
        }
        // Whether the lookup failed or returned null, operator ends up "" and falls through to the
        // unknown label.
        if (operator == null) operator = "";
        // Maps the leading SIM operator code to one of three fixed labels; any code not listed
        // gives "未知".
        if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46007")) return "中国移动";
        if (operator.startsWith("46001") || operator.startsWith("46006")) return "中国联通";
        if (operator.startsWith("46003") || operator.startsWith("46005") || operator.startsWith("46011")) return "中国电信";
        return "未知";
    }

    /**
     * 屏幕对角线尺寸(英寸)
     */
    public static double getScreenInchSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels divided by the per-axis dpi give inches. For example, 1080×1920 at 420 dpi gives
        // 2.571 by 4.571 inches.
        double w = dm.widthPixels / (double) dm.xdpi;
        double h = dm.heightPixels / (double) dm.ydpi;
        // The diagonal is rounded to one decimal place: sqrt(6.612 + 20.898) = 5.245, ×10 = 52.45,
        // which rounds to 52, giving 5.2.
        return Math.round(Math.sqrt(w * w + h * h) * 10) / 10.0;
    }

    /**
     * 今天是星期几, 如"星期三"
     */
    public static String getWeek() {
        return WEEK[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** 周一为一周第一天, 移动 addWeek 周 */
    private static Calendar weekCalendar(int addWeek) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        // Monday as first day with at least four days in the first week matches ISO-8601 week
        // numbering, which getWeekOfYearByAddWeek relies on.
        c.setMinimalDaysInFirstWeek(4);
        c.add(Calendar.WEEK_OF_YEAR, addWeek);
        // With Monday first, setting DAY_OF_WEEK moves back to the Monday of the shifted week. A
        // Sunday moves six days earlier, not forward.
        c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return c;
    }

    public static String getFirstDayOfWeek(int addWeek) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(weekCalendar(addWeek).getTime());
    }

    public static String getLastDayOfWeek(int addWeek) {
        Calendar c = weekCalendar(addWeek);
        // Monday plus six days is the Sunday that closes the same week; DAY_OF_MONTH rolls over
        // into the next month or year as needed.
        c.add(Calendar.DAY_OF_MONTH, 6);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    public static int getWeekOfYearByAddWeek(int addWeek) {
        return weekCalendar(addWeek).get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 解析 "yyyy-MM-dd HH:mm:ss", 失败返回 null
     */
    public static Date getDate(String time) {
        if (time == null) return null;
        try {
            // The whole string must match the pattern's prefix; any ParseException returns null.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getStringFormatTimeHourMinate(Date date) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 隐藏手机号中间四位: 13812345678 -> 138****5678
     */
    public static String hintPhoneNumber(String phone) {
        // Text shorter than seven characters, or null, is returned unchanged. Otherwise the first
        // three and last four characters are kept around the fixed "****".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * The app counts as installed exactly when PackageManager finds package info for the name;
     * NameNotFoundException means false.
     */
    private static boolean isInstalled(String packageName) {
        try {
            BaseApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean haveBaiduMap() {
        return isInstalled("com.baidu.BaiduMap");
    }

    public static boolean haveGaodeMap() {
        return isInstalled("com.autonavi.minimap");
    }

    /**
     * 百度地图驾车导航 (坐标为高德/国测局坐标)
     */
    public static void goToBaiDuNavi(Context context, String lat, String lng, String address) {
        // Only the address is URL-encoded; lat and lng go into the URI as given. coord_type=gcj02
        // tells the receiving app how to read the coordinates.
        String uri = "baidumap://map/direction?destination=latlng:" + lat + "," + lng + "|name:" + encode(address)
                + "&coord_type=gcj02&mode=driving";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // setPackage restricts the intent to that app. If it isn't installed, startActivity throws
        // ActivityNotFoundException, so haveBaiduMap can be checked first.
        intent.setPackage("com.baidu.BaiduMap");
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 高德地图导航
     *
     * @param dev   起终点是否偏移 (0 为高德坐标)
     * @param style 导航方式
     */
    public static void goToGaoDeNaviActivity(Context context, String sourceApplication, String poiName, String lat,
                                             String lon, String dev, String style) {
        // sourceApplication and poiName are URL-encoded; poiname is left out entirely when poiName
        // is null. lat, lon, dev and style go in as given.
        StringBuilder uri = new StringBuilder("androidamap://navi?sourceApplication=").append(encode(sourceApplication));
        if (poiName != null) uri.append("&poiname=").append(encode(poiName));
        uri.append("&lat=").append(lat).append("&lon=").append(lon).append("&dev=").append(dev).append("&style=").append(style);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        intent.setPackage("com.autonavi.minimap");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String encode(String s) {
        try {
            // Null becomes "", and the text is percent-encoded as UTF-8 with spaces written as
            // "+".
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
