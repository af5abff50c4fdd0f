package com.ralnoza.driver.voice;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

/**
 * 播放一段语音：网络或本地音频地址用 MediaPlayer 播放，其它内容当作文字交给 VoiceManager 朗读；
 * 新的播放会打断上一段
 */
public class VoicePlayer {

    private static VoicePlayer instance;

    private MediaPlayer mediaPlayer;

    public static synchronized VoicePlayer getInstance() {
        if (instance == null) {
            instance = new VoicePlayer();
        }
        return instance;
    }

    public synchronized void play(String audio) {
        // Any previous clip is stopped first, even when the new input is empty.
        stop();
        if (TextUtils.isEmpty(audio)) {
            return;
        }
        // Example: a path starting with / plays as audio, while text such as 订单已取消 is spoken.
        if (!audio.startsWith("http://") && !audio.startsWith("https://") && !audio.startsWith("file:") && !audio.startsWith("/")) {
            VoiceManager.getInstance().play(audio);
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        // Stored before preparing so that a stop() during preparation releases this player.
        mediaPlayer = player;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(audio);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only once asynchronous preparation has finished.
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Finished players release themselves; the identity check in release keeps a
                    // newer player in the field.
                    release(mp);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    release(mp);
                    // Returning true marks the error as handled, so the completion listener is not
                    // called afterwards.
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // setDataSource and the setup calls can throw; the half-built player is then released
            // and the field cleared.
            release(player);
        }
    }

    public synchronized void stop() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            // Cleared first, so the field never points at a released player.
            mediaPlayer = null;
            try {
                // stop() throws IllegalStateException in states where stopping is not allowed,
                // such as while still preparing; release runs regardless.
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
        }
    }

    private synchronized void release(MediaPlayer player) {
        // Clears the field only if this player is still current, so a callback from an earlier
        // player leaves a newer one alone.
        if (player == mediaPlayer) {
            mediaPlayer = null;
        }
        player.release();
    }
}
