/*
 * Stores a driver-module user with a known password and logs in through DriverTestBase.login,
 * returning the same map the backend holds so that later edits show up on the server side.
 */
package com.ralnoza.driver.driver;

import com.ralnoza.driver.driver.utils.MD5;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import backend.BackendStandIn;

/** Puts a driver-module user into the stand-in and signs the app in as that user through the module's login screen. */
public final class DriverLogin {

    private DriverLogin() {
    }

    public static Map<String, Object> as(BackendStandIn backend, String mobile, int loginId) throws Exception {
        // This overload builds a TypeId 2 user from just a mobile and an int LoginId.
        return as(backend, new ConcurrentHashMap<>(BackendStandIn.map("Mobile", mobile, "LoginId", loginId, "TypeId", 2)));
    }

    /** Signs in as the given stand-in user (its Mobile, LoginId, ...), password "abc123". */
    static Map<String, Object> as(BackendStandIn backend, Map<String, Object> driver) throws Exception {
        // Pwd is the lower-case MD5 of abc123, the same form addDriver stores.
        driver.put("Pwd", MD5.MD5("abc123").toLowerCase());
        backend.drivers.put((String) driver.get("Mobile"), driver);
        // Login counts as failed when no next screen was started; storing by mobile first replaces
        // any user with that mobile.
        if (DriverTestBase.login((String) driver.get("Mobile"), "abc123") == null) throw new AssertionError("login failed");
        return driver;
    }
}
