package com.dramerex.driver.yg_basic_service_d.api.login;

import com.android.jryghq.framework.network.entity.YGFBaseResult;
import com.dramerex.driver.yg_basic_service_d.entity.im.YGSImuserInfoResult;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSCheckDeviceResult;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSGetImgCodeResult;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSPasswordLoginResult;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSSecretKeyResult;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSSignupResult;
import com.dramerex.driver.yg_basic_service_d.entity.login.YGSUserInfoResult;

import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * desc : 登录业务中请求
 */
public interface YGSLoginService {
    /**
     * @return 密码登录，默认登录请求。
     */
    @FormUrlEncoded
    @POST("/v4/driver/signin")
    Observable<YGSPasswordLoginResult> passwordLogin(@FieldMap HashMap<String, Object> hashMap);

    /**
     * @return 更改密码
     */
    @FormUrlEncoded
    @POST("/v4/driver/password")
    Observable<YGFBaseResult> changePassword(@FieldMap HashMap<String, Object> hashMap);

    /**
     * @return 更改手机号
     */
    @FormUrlEncoded
    @POST("/v4/driver/mobile")
    Observable<YGFBaseResult> changePhoneNumber(@FieldMap HashMap<String, Object> hashMap);



    /**
     * @return 修改手机号时发送验证码
     */
    @FormUrlEncoded
    @POST("/v4/driver/modify-mobile-send-code")
    Observable<YGFBaseResult> changePhoneSendCode(@FieldMap HashMap<String, Object> hashMap);

    /**
     * @return 校验密码是否正确
     */
    @GET("/v4/driver/check-password")
    Observable<YGFBaseResult> checkPassword(@QueryMap HashMap<String, Object> hashMap);

    /**
     * @return 忘记密码
     */
    @FormUrlEncoded
    @POST("/v4/driver/forgot")
    Observable<YGFBaseResult> forgotPassword(@FieldMap HashMap<String, Object> hashMap);

    /**
     * @return 注册
     */
    @FormUrlEncoded
    @POST("/v4/driver/signup")
    Observable<YGSSignupResult> signup(@FieldMap HashMap<String, Object> hashMap);

    /**
     * @return 获取验证码
     */
    @FormUrlEncoded
    @POST("/v4/driver/send-code")
    Observable<YGFBaseResult> sendCode(@FieldMap HashMap<String, Object> hashMap);

    /**
     * @return 获取图片验证码
     */
    @FormUrlEncoded
    @POST("/v4/driver/img-captcha")
    Observable<YGSGetImgCodeResult> getImgCode(@FieldMap HashMap<String, Object> hashMap);

    /**
     * @return 校验验证码
     */
    @FormUrlEncoded
    @POST("/v4/driver/verify-code")
    Observable<YGSCheckDeviceResult> verifyCode(@FieldMap HashMap<String, Object> hashMap);

    /**
     * @return 校验图片验证码
     */
    @FormUrlEncoded
    @POST("/v4/driver/verify-image")
    Observable<YGFBaseResult> checkVerifyImage(@FieldMap HashMap<String, Object> hashMap);

    /**
     * @return 设备校验
     */
    @FormUrlEncoded
    @POST("/v4/driver/device-check")
    Observable<YGFBaseResult> deviceCheck(@FieldMap HashMap<String, Object> hashMap);

    /**
     * @return 解除设备
     */
    @FormUrlEncoded
    @POST("/v4/driver/remove-device")
    Observable<YGSSignupResult> removeDevice(@FieldMap HashMap<String, Object> hashMap);

    /**
     * @return 退出登陆
     */
    @GET("/v4/driver/signout")
    Observable<YGFBaseResult> logout();

    /**
     * @return 获取秘钥
     */
    @GET("/v4/driver/driver-secretkey")
    Observable<YGSSecretKeyResult> getSecretKey();

    /**
     * @return 获取司机信息
     */
    @GET("/v4/driver/info")
    Observable<YGSUserInfoResult> getDriverInfo();

    /**
     * @return 获取IM账号信息
     */
    @GET("/v4/im/im-account-import")
    Observable<YGSImuserInfoResult> imAccountLogin();
}
