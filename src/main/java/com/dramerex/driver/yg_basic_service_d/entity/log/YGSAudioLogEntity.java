/*
 * Gathers device and permission facts about starting an audio recording for an order, then turns
 * them into request parameters. Each numeric flag starts at -1, so a check that no setter ever
 * touched stays apart from any value a setter stores. toString renders the whole object as JSON
 * through Gson, and getParms copies every field into a map keyed by name before passing it to
 * ParamsUtils.buildParams.
 */
package com.dramerex.driver.yg_basic_service_d.entity.log;

import com.android.jryghq.framework.network.params.ParamsUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;

public class YGSAudioLogEntity implements Serializable {
    String orderNo;
    /**
     * Defaults to false, unlike the -1 defaults below, so an SD check that never ran reads the
     * same as a negative one.
     */
    boolean isHasSd;
    long usableSpace = -1;//当前系统可用空间
    int hasAudioPerssion = -1;//是否有录音权限
    int floatPerssion = -1;//是否有浮窗权限
    int creatFileSuccess = -1;//文件是否创建成功
    int startAudioSuccess = -1;//录音flag 开始是否成功

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public boolean isHasSd() {
        return isHasSd;
    }

    public void setHasSd(boolean hasSd) {
        isHasSd = hasSd;
    }

    public long getUsableSpace() {
        return usableSpace;
    }

    public void setUsableSpace(long usableSpace) {
        this.usableSpace = usableSpace;
    }

    public int getHasAudioPerssion() {
        return hasAudioPerssion;
    }

    public void setHasAudioPerssion(int hasAudioPerssion) {
        this.hasAudioPerssion = hasAudioPerssion;
    }

    public int getFloatPerssion() {
        return floatPerssion;
    }

    public void setFloatPerssion(int floatPerssion) {
        this.floatPerssion = floatPerssion;
    }

    public int getCreatFileSuccess() {
        return creatFileSuccess;
    }

    public void setCreatFileSuccess(int creatFileSuccess) {
        this.creatFileSuccess = creatFileSuccess;
    }

    public int getStartAudioSuccess() {
        return startAudioSuccess;
    }

    public void setStartAudioSuccess(int startAudioSuccess) {
        this.startAudioSuccess = startAudioSuccess;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call; every field is written, including any still at -1.
        return new Gson().toJson(this);
    }

    public HashMap<String, Object> getParms() {
        // Keys match the field names exactly; isHasSd goes in as a boxed Boolean, usableSpace as a
        // Long and the flags as Integer.
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("startAudioSuccess", startAudioSuccess);
        params.put("creatFileSuccess", creatFileSuccess);
        params.put("hasAudioPerssion", hasAudioPerssion);
        params.put("floatPerssion", floatPerssion);
        params.put("usableSpace", usableSpace);
        params.put("isHasSd", isHasSd);
        // The caller gets whatever ParamsUtils.buildParams produces from this map, not the map
        // itself.
        return ParamsUtils.buildParams(params);
    }
}
