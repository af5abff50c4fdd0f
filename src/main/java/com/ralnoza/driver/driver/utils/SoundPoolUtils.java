/*
 * Keeps two SoundPools, one for each new-order sound, which init creates and loads. Both play
 * methods do nothing until init has run, and calling init again replaces both pools.
 */
package com.ralnoza.driver.driver.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ralnoza.driver.R;

/**
 * 语音播放工具类
 */

public class SoundPoolUtils {

    private static SoundPool soundPool;
    private static int resourceId;
    private static int resourceIdGirlRead;
    private static SoundPool soundPoolGirlRead;

    public static void init(Context context) {

        // A limit of one stream means a new play on this pool replaces a sound still playing.
        // Loading is asynchronous, so a play right after init may find the sample not ready.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        resourceId = soundPool.load(context, R.raw.new_order, 1);


        soundPoolGirlRead = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        resourceIdGirlRead = soundPoolGirlRead.load(context, R.raw.new_order_girl_read, 1);
    }

    public static void playSound() {
        // Arguments are sample id, left and right volume 1, priority 1, no loop, and normal rate.
        if (soundPool != null)
            soundPool.play(resourceId, 1, 1, 1, 0, 1);//最后一个参数为速度
    }

    public static void playSoundGirlRead() {
        if (soundPoolGirlRead != null)
            soundPoolGirlRead.play(resourceIdGirlRead, 1, 1, 1, 0, 1);//最后一个参数为速度
    }
}
