/*
 * Realm-stored root of the app settings, grouping a version string with a YGSLbsbean, a
 * user-center tree and home entries; each nested part is itself a RealmObject.
 */
package com.dramerex.driver.yg_basic_service_d.entity.system;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass
public class YGSAppSettingData extends RealmObject implements Serializable{

    /**
     * Gson reads the JSON key setting_version into version; a key named version would be ignored.
     */
    @SerializedName("setting_version")
    String version;
    YGSLbsbean lbs;
    YGSUserCenterInfo user_center;
    YGSAppHomeDataInfo home;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public YGSLbsbean getLbs() {
        return lbs;
    }

    public void setLbs(YGSLbsbean lbs) {
        this.lbs = lbs;
    }

    public YGSUserCenterInfo getUser_center() {
        return user_center;
    }

    public void setUser_center(YGSUserCenterInfo user_center) {
        this.user_center = user_center;
    }

    public YGSAppHomeDataInfo getHome() {
        return home;
    }

    public void setHome(YGSAppHomeDataInfo home) {
        this.home = home;
    }
}
