package com.ralnoza.driver.driver;

import com.ralnoza.driver.global.LocalUserModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import backend.BackendStandIn;

/** Puts a driver-module user into the stand-in and signs the app in as that user (what a login stores). */
public final class DriverLogin {

    private DriverLogin() {
    }

    public static Map<String, Object> as(BackendStandIn backend, String mobile, int loginId) {
        Map<String, Object> driver = new ConcurrentHashMap<>(BackendStandIn.map("Mobile", mobile, "LoginId", loginId,
                "SecretKey", "sk" + mobile, "TypeId", 2));
        backend.drivers.put(mobile, driver);
        backend.tokens.put("ot" + mobile, mobile);
        LocalUserModel user = new LocalUserModel();
        user.setMobile(mobile);
        user.setLoginId(String.valueOf(loginId));
        user.setSecretKey("sk" + mobile);
        user.setOpenToken("ot" + mobile);
        user.setLogin_State(LocalUserModel.LONGIN_STATE_ONLINE);
        return driver;
    }
}
