/*
 * Retrofit interface for the app's system endpoints: version checks, push token and registration
 * storage, driver and vendor home screens, app settings, ads, a socket test and saving IM files.
 * GET methods send their map as URL query parameters. The @FormUrlEncoded POST methods send it as
 * form fields in the request body. Each method returns an RxJava Observable parsed into its
 * declared result type.
 */
package com.dramerex.driver.yg_basic_service_d.api.system;

import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.dramerex.driver.yg_basic_service_d.entity.ad.YGSAdResult;
import com.dramerex.driver.yg_basic_service_d.entity.home.YGSDriverHomeResult;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSUserLoginResult;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSAppSettingResult;
import com.dramerex.driver.yg_basic_service_d.entity.system.YGSAppVersionUpdateResult;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface YGSSystemService {
    @GET("/v4/app/version-update")
    Observable<YGSAppVersionUpdateResult> versionUpdate(@QueryMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("/v4/driver/save-jpush")
    Observable<YGSUserLoginResult> saveJpush(@FieldMap HashMap<String, Object> params);

    /**
     * The driver and vendor home calls use different paths but parse into the same
     * YGSDriverHomeResult type.
     */
    @GET("/v4/driver/driver-home")
    Observable<YGSDriverHomeResult> getDriverHomeInfo(@QueryMap HashMap<String, Object> params);

    @GET("/v4/driver/vendor-home")
    Observable<YGSDriverHomeResult> getVendorHomeInfo(@QueryMap HashMap<String, Object> params);

    @GET("/v4/app/setting")
    Observable<YGSAppSettingResult> getAppSettingInfo(@QueryMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("/v4/driver/handle-push")
    Observable<YGFBaseResult> setHandlePush(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("/v4/driver/save-registrationid")
    Observable<YGFBaseResult> saveRegistrationId(@FieldMap HashMap<String, Object> params);

    @GET("/test/socket/message")
    Observable<YGFBaseResult> testSokcetMessage(@QueryMap HashMap<String, Object> params);

    /**
     * This method takes no parameter map, so it adds no query parameters of its own.
     */
    @GET("/v4/app/ads")
    Observable<YGSAdResult> getAppAd();

    /**
     * This is the only endpoint here under /v3; the others are under /v4 or /test.
     */
    @FormUrlEncoded
    @POST("/v3/im/saveimfile")
    Observable<YGFBaseResult> saveimfile(@FieldMap HashMap<String, Object> params);
}
