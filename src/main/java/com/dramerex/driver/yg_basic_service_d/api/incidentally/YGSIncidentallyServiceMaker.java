/*
 * Builds the request parameter maps for the incidentally endpoints. Each static method puts its
 * arguments into a new HashMap under the server's field names and returns whatever
 * YGFUtils.checkedParams gives back for that map.
 */
package com.dramerex.driver.yg_basic_service_d.api.incidentally;

import com.android.jryghq.framework.network.utils.YGFUtils;

import java.util.HashMap;

public class YGSIncidentallyServiceMaker {
    /**
     * 更新个人的惊喜配置的参数
     */
    public static HashMap<String, Object> getUpdateIncidentallyParams(int temporaryStatus, String temporaryPoiId, String temporaryPoiLatitude, String temporaryPoiLongitude,
                                                                      String temporaryPoiAddress, String temporaryPoiName, int homeStatus, String homePoiId, String homePoiLongitude, String homePoiLatitude,
                                                                      String homePoiAddress, String homePoiName, String rangeRange, String rangeTip) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The two status ints are stored boxed as Integer; every other value is a String put in as
        // given, null included, since HashMap accepts null values.
        hashMap.put("temporaryStatus", temporaryStatus);
        hashMap.put("temporaryPoiId", temporaryPoiId);
        hashMap.put("temporaryPoiLatitude", temporaryPoiLatitude);
        hashMap.put("temporaryPoiLongitude", temporaryPoiLongitude);
        hashMap.put("temporaryPoiAddress", temporaryPoiAddress);
        hashMap.put("temporaryPoiName", temporaryPoiName);
        hashMap.put("homeStatus", homeStatus);
        hashMap.put("homePoiId", homePoiId);
        hashMap.put("homePoiLongitude", homePoiLongitude);
        hashMap.put("homePoiLatitude", homePoiLatitude);
        hashMap.put("homePoiAddress", homePoiAddress);
        hashMap.put("homePoiName", homePoiName);
        hashMap.put("rangeRange", rangeRange);
        hashMap.put("rangeTip", rangeTip);
        return YGFUtils.checkedParams(hashMap);
    }

    /**
     * 搜索小惊喜的参数
     */
    public static HashMap<String, Object> getSearchIncidentallyAddressParams(String cityId, String cityCode, String keyWords) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("cityId", cityId);
        hashMap.put("cityCode", cityCode);
        // The argument keyWords is stored under the singular key keyword.
        hashMap.put("keyword", keyWords);
        // offset is fixed at 25 on every search, and callers have no parameter to change it.
        hashMap.put("offset", 25);
        return YGFUtils.checkedParams(hashMap);
    }

    /**
     * 获取是否可以开通该城市的参数
     */
    public static HashMap<String, Object> getIncidentallyCityParams(String latitude, String longitude) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Coordinates stay Strings, so no parsing, formatting or range check happens before they
        // are sent.
        hashMap.put("latitude", latitude);
        hashMap.put("longitude", longitude);
        return YGFUtils.checkedParams(hashMap);
    }
}
