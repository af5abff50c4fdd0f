/*
 * Represents one location fix: latitude, longitude, coordinate system, motion and accuracy
 * readings, a provider code, and a LocResult that pairs a result code with its message text. Each
 * shorter build overload fills in defaults and calls the next longer one, ending in the full
 * constructor. That constructor also stamps loctime from the system clock. LocResult.create turns
 * a LocResType code into its message, and the annotation types only document allowed values
 * without any runtime check.
 */
package com.dramerex.driver.yg_basic_service_d.entity.location;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 坐标实体类
 */

public class YGSCoordinate {

    /**
     * Values meant for coordinateType; the constructor stores whatever string it is given.
     */
    public static final String BD09 = "BD09";// 百度坐标
    public static final String GCJ02 = "GCJ02";// 国测局加密坐标
    public static final String WGS84 = "WGS84";// 直接国际标准坐标系

    /**
     * SOURCE retention means these annotations are dropped after compilation. Each value has two
     * names, for example GPS_loc and LOCATION_TYPE_GPS are both 1, so either spelling gives the
     * same int.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LocationProvider {
        int UNKNOWN_loc = 0;
        int LOCATION_TYPE_UNKNOWN = 0;// 未知

        int GPS_loc = 1;
        int LOCATION_TYPE_GPS = 1;// gps

        int WIFI_loc = 2;
        int LOCATION_TYPE_WIFI = 2;// wifi

        int BASE_STATION_loc = 3;
        int LOCATION_TYPE_CELL = 3;// 基站
    }

    // 取值: BD09, GCJ02, WGS84
    @Retention(RetentionPolicy.SOURCE)
    public @interface CoordinateType {
    }

    /**
     * Codes 1 to 6 read by LocResult.create; any other int falls through to its default branch.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LocResType {
        int RES_INACCURATE = 1;// 定位
        int RES_ERROR_NET = 2;// 网络
        int RES_ERROR_LOC_PERMISSION = 3;//定位权限
        int RES_ERROR_MOCK = 4; // 模拟定位
        int RES_SUCESS = 5;// 定位成功
        int RES_UNKNOWN_ERROR = 6;// 未知
    }

    public static final class LocResult{
        /**
         * 1,"定位可能偏移，请确认您的上车位置"
         * 2,"网络服务可能关闭，请确认网络状态"
         * 3,"定位服务可能关闭，请确认定位权限"
         * 4,"定位位置可能被模拟，请确认是否是开启的模拟定位"
         * 5,"定位成功"
         * 6,"未知错误，请确认您的上车位置"
         */

        int resultType;
        /**
         * resultInfo is filled only by create or setResultInfo. Calling setResultType alone leaves
         * the old text in place.
         */
        String resultInfo;
        public int getResultType() {
            return resultType;
        }
        public void setResultType(int resultType) {
            this.resultType = resultType;
        }
        public String getResultInfo() {
            return resultInfo;
        }
        public void setResultInfo(String resultInfo) {
            this.resultInfo = resultInfo;
        }
        /**
         * Copies type into resultType unchanged and picks the text with a switch. An unlisted code
         * keeps its number but gets the unknown-error text, so create(9) yields type 9 with the
         * same message as create(6).
         */
        public static LocResult create(int type){
            LocResult result = new LocResult();
            result.setResultType(type);
            switch (type){
                case LocResType.RES_INACCURATE:
                    result.setResultInfo("定位可能偏移，请确认您的上车位置");
                    break;
                case LocResType.RES_ERROR_NET:
                    result.setResultInfo("网络服务可能关闭，请确认网络状态");
                    break;
                case LocResType.RES_ERROR_LOC_PERMISSION:
                    result.setResultInfo("定位服务可能关闭，请确认定位权限");
                    break;
                case LocResType.RES_ERROR_MOCK:
                    result.setResultInfo("定位位置可能被模拟，请确认是否是开启的模拟定位");
                    break;
                case LocResType.RES_SUCESS:
                    result.setResultInfo("定位成功");
                    break;
                case LocResType.RES_UNKNOWN_ERROR:
                    result.setResultInfo("未知错误，请确认您的上车位置");
                    break;
                default:
                    result.setResultInfo("未知错误，请确认您的上车位置");
                    break;
            }
            return result;
        }
    }

    // 纬度
    double lat;
    // 经度
    double lng;
    // 名字
    String name;
    // 详情
    String detail;
    // 坐标类型
    String coordinateType;
    // 定位时间： 秒
    long loctime;
    // 速度
    float speed;
    // 方向
    float bear;
    // 海拔高度
    double altitude;
    // 精度：米
    float accuracy;
    // 定位模式，附加信息 {YGSCoordinate#LocationProvider}
    int provider;

    // 定位结果
    LocResult locResult;

    /**
     * Full factory; the result is identical to calling the constructor directly.
     */
    public static YGSCoordinate build(double lat,double lng,@CoordinateType String coordinateType,float speed,float bear,double altitude,String name,String detail,float accuracy,int provider,LocResult result){
        return new YGSCoordinate(lat,lng,coordinateType,speed,bear,altitude,name,detail,accuracy,provider,result);
    }
    /**
     * Fills in accuracy 0, provider UNKNOWN_loc and a LocResult built from code 6,
     * RES_UNKNOWN_ERROR. A coordinate made here therefore reports an unknown error unless
     * setLocResult replaces it.
     */
    public static YGSCoordinate build(double lat,double lng,@CoordinateType String coordinateType,float speed,float bear,double altitude,String name,String detail){
        return build(lat,lng,coordinateType,speed,bear,altitude,name,detail,0.0f,YGSCoordinate.LocationProvider.UNKNOWN_loc, LocResult.create(6));
    }
    /**
     * Minimal form: zero speed, bearing and altitude, and empty rather than null name and detail,
     * followed by the defaults of the overload above.
     */
    public static YGSCoordinate build(double lat,double lng,@CoordinateType String coordinateType){
        return build(lat,lng,coordinateType,0.0f,0.0f,0.0,"","");
    }

    /**
     * Stores every argument as given, with no range check on lat or lng and no copy of result. It
     * sets loctime in whole seconds by integer division, so 12,345 ms becomes 12.
     */
    public YGSCoordinate(double lat,double lng,@CoordinateType String coordinateType,float speed,float bear,double altitude,String name,String detail,float accuracy,int provider,LocResult result){
        this.lat = lat;
        this.lng = lng;
        this.name = name;
        this.detail = detail;
        this.coordinateType = coordinateType;
        this.speed = speed;
        this.bear = bear;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.provider = provider;
        this.locResult = result;
        loctime = System.currentTimeMillis() / 1000;
    }


    public LocResult getLocResult() {
        return locResult;
    }

    /**
     * Replaces only the result object; loctime and the other readings stay as they were.
     */
    public void setLocResult(LocResult locResult) {
        this.locResult = locResult;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCoordinateType() {
        return coordinateType;
    }

    /**
     * Accepts any string. Nothing checks it against BD09, GCJ02 or WGS84, and lat and lng are not
     * converted to match.
     */
    public void setCoordinateType(String coordinateType) {
        this.coordinateType = coordinateType;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
