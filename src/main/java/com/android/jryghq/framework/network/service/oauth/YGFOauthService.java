/*
 * Retrofit GET endpoint for the token refresh: the caller supplies the URL and the query map, and
 * gets back an RxJava Observable of YGFGetOauthResult.
 */
package com.android.jryghq.framework.network.service.oauth;

import com.android.jryghq.framework.network.entity.oauth.YGFGetOauthResult;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 获取token service
 */

interface YGFOauthService {


    @GET()
    Observable<YGFGetOauthResult> getAccessToken(@Url String url, @QueryMap HashMap<String, Object> params);

}
