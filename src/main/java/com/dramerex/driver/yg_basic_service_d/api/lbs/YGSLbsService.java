package com.dramerex.driver.yg_basic_service_d.api.lbs;

import com.dramerex.driver.yg_basic_service_d.entity.location.LbsOrderTestEntity;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * desc : lbs 业务中post 请求的接口
 */
public interface YGSLbsService {
    /**
     * @return 订单详情接口测试
     */
    @FormUrlEncoded
    @POST("/temp/detail")
    Observable<LbsOrderTestEntity> testOrderDetail(@FieldMap HashMap<String, Object> hashMap);

}
