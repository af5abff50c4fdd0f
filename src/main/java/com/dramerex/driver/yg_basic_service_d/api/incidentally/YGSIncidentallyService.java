package com.dramerex.driver.yg_basic_service_d.api.incidentally;

import com.dramerex.driver.yg_basic_service_d.entity.incidentally.IncidentallyAddressResult;
import com.dramerex.driver.yg_basic_service_d.entity.incidentally.IncidentallyCityResult;
import com.dramerex.driver.yg_basic_service_d.entity.incidentally.IncidentallySettingResult;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * desc : 小惊喜专用API
 */
public interface YGSIncidentallyService {

    /**
     * @return 获取个人设置
     */
    @GET("/v4/incidentally/setting")
    Observable<IncidentallySettingResult> getIncidentallySetting();

    /**
     * 修改自己的配置
     */
    @FormUrlEncoded
    @POST("/v4/incidentally/setting")
    Observable<IncidentallySettingResult> updateIncidentallySetting(@FieldMap HashMap<String, Object> hashMap);

    /**
     * @return 搜索小惊喜地点
     */
    @FormUrlEncoded
    @POST("/v4/incidentally/poi")
    Observable<IncidentallyAddressResult> searchAddressForIncidentally(@FieldMap HashMap<String, Object> hashMap);

    /**
     * 获取当前选择的地址是否可以下单
     */
    @GET("/v4/incidentally/city")
    Observable<IncidentallyCityResult> getIncidentallyCity(@QueryMap HashMap<String, Object> hashMap);
}
