package com.dramerex.driver.yg_basic_service_d.api;

/**
 * desc : 登录相关的api
 */
public class LoginApi {
}
