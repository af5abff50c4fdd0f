/*
 * Holds one ad as deserialized, readable only through getters. Without @SerializedName, the field
 * names such as img_url must match the JSON keys exactly.
 */
package com.dramerex.driver.yg_basic_service_d.entity.ad;

import java.io.Serializable;

/**
 * 一条首页广告（/v4/app/ads 的列表项），由 AdPopWindow 展示。
 */
public class YGSAdEntity implements Serializable {
    private String id;
    private String title;
    private String img_url;
    private String link_url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getLink_url() {
        return link_url;
    }
}
