/*
 * Realm-stored, Serializable group with a title, a flag for showing that title and a list of
 * YGSItemInfo entries.
 */
package com.dramerex.driver.yg_basic_service_d.entity.system;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;

public class YGSUserCenterMode extends RealmObject implements Serializable{
    String title;
    /**
     * With no annotation, the JSON key is isShowTitle itself; the setter is setShowTitle and the
     * getter isShowTitle.
     */
    boolean isShowTitle;
    RealmList<YGSItemInfo> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    public RealmList<YGSItemInfo> getList() {
        return list;
    }

    public void setList(RealmList<YGSItemInfo> list) {
        this.list = list;
    }
}
