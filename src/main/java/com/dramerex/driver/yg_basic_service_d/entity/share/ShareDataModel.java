/*
 * Serializable description of one share action: title, description, image address, link and path,
 * plus a target (friend chat or timeline) and an open type (image, web page or mini program), both
 * held as strings matching the constants below. fastjson annotations map two JSON keys onto
 * differently named fields, and a static factory builds a filled sample.
 */
package com.dramerex.driver.yg_basic_service_d.entity.share;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ShareDataModel implements Serializable {
    //wxFriend：分享给微信好友
//wxTimeLine：分享到微信朋友圈
    public static final String SHARE_TO_WEIXIN_ZONE = "wxTimeLine";
    /**
     * msgShareType expects one of these two values; the field is a free String, so nothing here
     * rejects others.
     */
    public static final String SHARE_TO_WEIXIN_FRIEND = "wxFriend";

    //MinApp：分享小程序
//web：分享网页
//Img：分享图片
    public static final String SHARE_OPEN_TYPE_IMG = "Img";
    /**
     * Likewise msgShareOpenType takes one of these three; the values differ in letter case as
     * written, so copy them exactly.
     */
    public static final String SHARE_OPEN_TYPE_MIN_APP = "MinApp";
    public static final String SHARE_OPEN_TYPE_WEB = "web";
    //{"msgTitle":"分享的 title","msgUrl":"分享后打开的 Url","msgDescription":"分享的描述","msgShareType":"wxFriend 分享给微信好友，wxTimeLine 分享到微信朋友圈","msgShareOpenType":"Img 分享图片，web 分享网页，MinApp 分享小程序","msgImgUrl":"分享的图片地址"}
    String msgTitle;
    String msgDescription;
    String msgShareType;
    String msgShareOpenType;
    String msgImgUrl;
    /**
     * fastjson maps the JSON key msgUrl onto webpageUrl, so the accessor name differs from the
     * wire name.
     */
    @com.alibaba.fastjson.annotation.JSONField(name = "msgUrl")
    String webpageUrl;
    /**
     * Likewise the JSON key msgPath fills path.
     */
    @JSONField(name = "msgPath")
    String path;

    /**
     * Builds a sample web-page share to a friend chat; image address and path stay null.
     */
    public static ShareDataModel getTestShareDataModel() {
        ShareDataModel shareDataModel = new ShareDataModel();
        shareDataModel.setMsgTitle("示例打车撒钱啦");
        shareDataModel.setMsgDescription("测试分享了");
        shareDataModel.setMsgShareType(SHARE_TO_WEIXIN_FRIEND);
        shareDataModel.setMsgShareOpenType(SHARE_OPEN_TYPE_WEB);

        shareDataModel.setWebpageUrl("https://www.baidu.com");
        return shareDataModel;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgDescription() {
        return msgDescription;
    }

    public void setMsgDescription(String msgDescription) {
        this.msgDescription = msgDescription;
    }

    public String getMsgShareType() {
        return msgShareType;
    }

    public void setMsgShareType(String msgShareType) {
        this.msgShareType = msgShareType;
    }

    public String getMsgShareOpenType() {
        return msgShareOpenType;
    }

    public void setMsgShareOpenType(String msgShareOpenType) {
        this.msgShareOpenType = msgShareOpenType;
    }

    public String getMsgImgUrl() {
        return msgImgUrl;
    }

    public void setMsgImgUrl(String msgImgUrl) {
        this.msgImgUrl = msgImgUrl;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
