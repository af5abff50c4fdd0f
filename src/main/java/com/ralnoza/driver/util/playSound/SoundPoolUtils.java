package com.ralnoza.driver.util.playSound;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.ralnoza.driver.YGAApplication;
import com.ralnoza.driver.message.YGASoundName;

/**
 * 播放 res/raw 里的提示音；声音名可带 ".mp3" 后缀(推送里的 apns_sound_name)
 */
public class SoundPoolUtils {

    /** 按声音名播放，找不到资源时不响 */
    public static void playSoundBySoundName(String soundName) {
        Context context = YGAApplication.getAppContext();
        if (context == null || TextUtils.isEmpty(soundName)) {
            return;
        }
        int dot = soundName.lastIndexOf('.');
        String name = dot > 0 ? soundName.substring(0, dot) : soundName;
        play(context, context.getResources().getIdentifier(name, "raw", context.getPackageName()));
    }

    /** 新订单"嘀嘀"声 */
    public static void playDingDing() {
        playSoundBySoundName(YGASoundName.DANG);
    }

    /** 到达上车点 */
    public static void playArriveAddress() {
        playSoundBySoundName(YGASoundName.ARRIVE_ADDRESS);
    }

    /** 乘客上车提示，rawResId 为 R.raw 下的语音 */
    public static void playReceivePassengers(int rawResId) {
        play(YGAApplication.getAppContext(), rawResId);
    }

    private static void play(Context context, int rawResId) {
        if (context == null || rawResId == 0) {
            return;
        }
        MediaPlayer player = MediaPlayer.create(context, rawResId);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }
}
