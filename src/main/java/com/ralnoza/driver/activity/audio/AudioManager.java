/*
 * A lazily created singleton that forwards order-level requests to YGAAudioManage. Binding starts
 * recording for an order, unbinding and removal both stop that order's recording, and setEnabled
 * switches between show and stopAudio.
 */
package com.ralnoza.driver.activity.audio;

import android.text.TextUtils;

/**
 * 订单录音的入口：把录音绑定到某个订单或解除，实际的录音、悬浮窗和上传由 YGAAudioManage 完成
 */
public class AudioManager {

    private static AudioManager instance;

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AudioManager getInstance() {
        if (instance == null) {
            instance = new AudioManager();
        }
        return instance;
    }

    /**
     * 为该订单开始（或继续）录音
     */
    public void bindOrder(String orderNo) {
        // Null or empty order numbers are ignored.
        if (!TextUtils.isEmpty(orderNo)) {
            YGAAudioManage.getInstance().startAudioingByOrderNo(orderNo);
        }
    }

    /**
     * 离开该订单的页面：停止它的录音并上传
     */
    public void unbindOrder(String orderNo) {
        YGAAudioManage.getInstance().stopAudioByOrderNo(orderNo);
    }

    /**
     * 订单已不属于本司机（如改派成功）：停止它的录音
     */
    public void removeOrder(String orderNo) {
        // Calls the same stop as unbindOrder.
        YGAAudioManage.getInstance().stopAudioByOrderNo(orderNo);
    }

    /**
     * false 停止当前录音，true 恢复当前订单的录音
     */
    public void setEnabled(boolean enabled) {
        if (enabled) {
            YGAAudioManage.getInstance().show();
        } else {
            YGAAudioManage.getInstance().stopAudio();
        }
    }
}
