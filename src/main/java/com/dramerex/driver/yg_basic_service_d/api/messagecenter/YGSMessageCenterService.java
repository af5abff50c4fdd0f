/*
 * Declares the Retrofit GET call for the message list; each map entry becomes a query parameter of
 * the request to the messages path.
 */
package com.dramerex.driver.yg_basic_service_d.api.messagecenter;

import com.dramerex.driver.yg_basic_service_d.entity.message.YGSMessageCenterResult;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface YGSMessageCenterService {

    /**
     * 消息接口
     *
     * @param params params
     * @return call
     */
    @GET("/v4/messages")
    Observable<YGSMessageCenterResult> getMessages(@QueryMap HashMap<String, Object> params);
}
