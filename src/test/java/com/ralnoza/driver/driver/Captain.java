/*
 * Provides a captain with fixed login and vendor ids and the drivers of that captain's fleet.
 * signIn hands the captain's fields to DriverLogin.as, which stores the user and logs in through
 * the login screen. fleetDriver builds a driver carrying the same VENDOR_ID and stores it under
 * its mobile.
 */
package com.ralnoza.driver.driver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import backend.BackendStandIn;

/** A fleet captain (TypeId 2) the stand-in holds, signed in through the driver-module login screen. */
public final class Captain {

    /**
     * VENDOR_ID is what ties every fleetDriver to the signed-in captain's fleet.
     */
    public static final String LOGIN_ID = "7001", VENDOR_ID = "88";

    public static Map<String, Object> signIn(BackendStandIn backend) throws Exception {
        // The fields are copied into a mutable map because DriverLogin.as adds the password hash
        // to the map it is given.
        return DriverLogin.as(backend, new ConcurrentHashMap<>(BackendStandIn.map("LoginId", LOGIN_ID, "VendorId", VENDOR_ID,
                "Mobile", "13900007001", "TypeId", 2)));
    }

    /** A driver of the captain's fleet. */
    public static Map<String, Object> fleetDriver(BackendStandIn backend, int id, String mobile, String name, int carModelId, String status) {
        // LoginId and VehicleNumber derive from id: id 12 gives LoginId "12" and VehicleNumber
        // "津A12". Storing the driver under its mobile replaces any earlier user with that mobile.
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
