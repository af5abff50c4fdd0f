/*
 * Read-only place record. Coordinates are kept as strings exactly as received, so any numeric use
 * needs parsing first. Serializable lets it travel in an Intent extra.
 */
package com.dramerex.driver.yg_basic_service_d.entity.incidentally;

import java.io.Serializable;

/**
 * 顺路单 / 回家地址的 POI，经 Intent extra "address" 回传。
 */
public class PoiBean implements Serializable {
    private String poi_id;
    private String name;
    private String address;
    private String latitude;
    private String longitude;

    public String getPoi_id() {
        return poi_id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
