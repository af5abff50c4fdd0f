/*
 * Describes a home screen message that is both parsed from JSON, as YGSDriverHomeData.lockMessage
 * does, and stored by Realm as a RealmObject. Realm keys stored objects on messageId, so two
 * messages with the same id refer to one stored object. It also implements Serializable alongside
 * the Realm base class.
 */
package com.dramerex.driver.yg_basic_service_d.entity.home;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.io.Serializable;

@RealmClass
public class YGSHomeMessageInfo extends RealmObject implements Serializable {
    String title ;
    String date;
    String content;
    String url ;
    @SerializedName("open_type")
    String openType;// 打开方式

    boolean locking;// 是否被锁定

    @PrimaryKey
    String messageId;

    long timestamp; // 本地写入： 用户缓存、更新数据使用

    /**
     * Realm needs a public no-argument constructor. This one sets timestamp to 0, the same as the
     * long default, so a newly built message reads 0 until setTimestamp is called or the JSON
     * carries a timestamp key.
     */
    public YGSHomeMessageInfo(){
        timestamp = 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public boolean isLocking() {
        return locking;
    }

    public void setLocking(boolean locking) {
        this.locking = locking;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
