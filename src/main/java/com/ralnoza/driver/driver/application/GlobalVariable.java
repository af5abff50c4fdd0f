/*
 * Holds one lazily created process-wide instance whose public fields carry location,
 * long-connection settings, screen state and order state between components. Callers read and
 * write the fields directly; the request queue itself stays with the application and is only
 * handed out from here.
 */
package com.ralnoza.driver.driver.application;

import com.android.volley.RequestQueue;
import com.ralnoza.driver.global.BaseApplication;

/**
 * 全局变量: 进程内共享的定位、长连接和订单状态
 */
public class GlobalVariable {

    private static GlobalVariable instance;

    /** 最近一次定位 */
    public double Lat, Lng;
    /** 速度(km/h)、方向、海拔 */
    public float speed, bearing, altitude;
    /** 最近一次定位的地址 */
    public String driverLocation;

    /** 长连接默认地址 (设置 ralnoza.socket.ip) */
    public static final String SOCKET_IP = System.getProperty("ralnoza.socket.ip", "socket-gateway.example");
    /** 长连接地址, 服务器可通过登录回包(status 3)改写 */
    public String ip = SOCKET_IP;
    /** 长连接端口 */
    public int port = 9527;
    /** 定位上传间隔(毫秒) */
    public int timeInterval = 3000;
    /** 重连等待(毫秒) */
    public int reConnectTime = 2000;
    /** 长连接已登录 */
    public boolean isLogin;
    /** 长连接服务被关掉后是否需要重启 */
    public boolean isNeedRestartService;
    /** 即时单行程轨迹记录开关 */
    public boolean locationGuard;
    /** 用车须知页是否允许返回 */
    public boolean canBackKeyUse = true;
    /** 是否有界面在前台 (BaseActivity onResume/onPause 维护) */
    public boolean isResume;
    /** 正在服务的即时单id */
    public int serviceOrderIdInstant;
    /** 接单设置里显示的车型数 */
    public int carModelNum;

    /** 用户信息 (首页获取) */
    public String alertInfo, statusName, statusReason;
    public String certificationUrl, networkCertificationUrl, vendorRecruitDriverUrl;
    public int isOpenNetworkCar;

    private GlobalVariable() {
    }

    /**
     * Synchronized so that simultaneous first calls still create just one instance; every later
     * call returns that same object.
     */
    public static synchronized GlobalVariable getInstance() {
        if (instance == null) {
            instance = new GlobalVariable();
        }
        return instance;
    }

    /**
     * 与 VolleyManager 共用应用的请求队列
     */
    public RequestQueue getRequestQueue() {
        // Each call returns the application's queue rather than a copy held here, so requests made
        // through this class and through VolleyManager share one queue.
        return BaseApplication.getInstance().requestQueue;
    }
}
