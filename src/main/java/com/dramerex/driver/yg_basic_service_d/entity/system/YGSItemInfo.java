/*
 * Realm-stored, Serializable entry with an int id, a url, display text, an icon address and a
 * native-enable flag; Gson annotations map the snake_case keys item_id, icon_url and native_enable
 * onto camelCase fields.
 */
package com.dramerex.driver.yg_basic_service_d.entity.system;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass
public class YGSItemInfo extends RealmObject implements Serializable {

//    {"item_id":1,"url":"道路救援","text":"道路救援","icon_url":"..."}
    @SerializedName("item_id")
    int id;
    /**
     * As the sample above shows, url may hold plain label text rather than an address, so don't
     * assume it parses as one.
     */
    String url;
    String text;
    @SerializedName("icon_url")
    String iconUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * When native_enable is absent from the JSON, nativeEnable stays false.
     */
    @SerializedName("native_enable")
    boolean nativeEnable;

    public boolean isNativeEnable() {
        return nativeEnable;
    }

    public void setNativeEnable(boolean nativeEnable) {
        this.nativeEnable = nativeEnable;
    }
}
