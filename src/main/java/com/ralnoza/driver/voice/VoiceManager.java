/*
 * Singleton wrapper over the platform TextToSpeech engine. init creates the engine once, from the
 * application context. Engine start-up is asynchronous, so play keeps only the latest text in
 * pendingText until onEngineReady sets ready and speaks it. All entry points synchronize on the
 * instance, so the init callback and callers do not interleave.
 */
package com.ralnoza.driver.voice;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.ralnoza.driver.YGAApplication;

import java.util.Locale;

/**
 * 文字转语音播报（系统TTS）。引擎初始化完成前要求播报的最后一条文字，在就绪后补播
 */
public class VoiceManager {

    private static VoiceManager instance;

    private TextToSpeech textToSpeech;
    private boolean ready;
    private String pendingText;

    public static synchronized VoiceManager getInstance() {
        if (instance == null) {
            instance = new VoiceManager();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // A second init is a no-op, so calling it from play is harmless once the engine exists.
        if (textToSpeech != null || context == null) {
            return;
        }
        // The application context keeps the engine from holding an Activity.
        textToSpeech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                onEngineReady(status == TextToSpeech.SUCCESS);
            }
        });
    }

    private synchronized void onEngineReady(boolean success) {
        // A failed start-up leaves ready false.
        ready = success;
        if (!success || textToSpeech == null) {
            return;
        }
        textToSpeech.setLanguage(Locale.CHINA);
        if (!TextUtils.isEmpty(pendingText)) {
            speak(pendingText);
            // Cleared after speaking so the same text is not replayed.
            pendingText = null;
        }
    }

    public synchronized void play(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (textToSpeech == null) {
            // Starts the engine lazily when init was never called; right after this call the
            // engine is not ready yet, so the text becomes pending.
            init(YGAApplication.getAppContext());
        }
        if (ready) {
            speak(text);
        } else {
            // Overwrites any earlier pending text: two plays before the engine is ready speak only
            // the second.
            pendingText = text;
        }
    }

    private void speak(String text) {
        // QUEUE_FLUSH drops anything still queued or speaking, so each play replaces the previous
        // speech. The current time serves as the utterance id.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(System.currentTimeMillis()));
    }

    public synchronized void stop() {
        // Also cancels any text waiting for start-up.
        pendingText = null;
        if (textToSpeech != null && ready) {
            textToSpeech.stop();
        }
    }
}
