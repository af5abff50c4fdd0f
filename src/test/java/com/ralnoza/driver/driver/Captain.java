package com.ralnoza.driver.driver;

import com.ralnoza.driver.global.LocalUserModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import backend.BackendStandIn;

/** A fleet captain (TypeId 2) the stand-in holds, signed in on the device as the driver-module login leaves it. */
public final class Captain {

    public static final String LOGIN_ID = "7001", VENDOR_ID = "88", KEY = "captainkey7001", TOKEN = "tok-7001";

    public static Map<String, Object> signIn(BackendStandIn backend) {
        Map<String, Object> me = new ConcurrentHashMap<>();
        me.put("LoginId", LOGIN_ID);
        me.put("VendorId", VENDOR_ID);
        me.put("SecretKey", KEY);
        me.put("OpenToken", TOKEN);
        me.put("LoginCode", "code-7001");
        me.put("Mobile", "13900007001");
        backend.drivers.put("13900007001", me);
        LocalUserModel local = new LocalUserModel();
        local.setLoginId(LOGIN_ID);
        local.setVendorId(VENDOR_ID);
        local.setSecretKey(KEY);
        local.setOpenToken(TOKEN);
        local.setLoginCode("code-7001");
        local.setTypeId("2");
        local.setLogin_State(LocalUserModel.LONGIN_STATE_ONLINE);
        return me;
    }

    /** A driver of the captain's fleet. */
    public static Map<String, Object> fleetDriver(BackendStandIn backend, int id, String mobile, String name, int carModelId, String status) {
        Map<String, Object> d = new ConcurrentHashMap<>();
        d.put("Id", id);
        d.put("LoginId", String.valueOf(id));
        d.put("VendorId", VENDOR_ID);
        d.put("Mobile", mobile);
        d.put("Name", name);
        d.put("VehicleNumber", "津A" + id);
        d.put("CarModelId", carModelId);
        d.put("IsOnline", 0);
        d.put("IsJoinGrab", 0);
        d.put("Status", status);
        backend.drivers.put(mobile, d);
        return d;
    }

    private Captain() {
    }
}
