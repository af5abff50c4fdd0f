/*
 * Speaks lists of texts through Android TextToSpeech and queues any text that arrives before the
 * engine has started. onInit sets the language, marks ready and drains pending; later speak calls
 * drain at once; destroy stops and shuts down the engine.
 */
package com.ralnoza.driver.driver.manager;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.LinkedList;
import java.util.Locale;

/**
 * 语音播报: 依次朗读一组文字; 引擎初始化完成前传入的文字先排队
 */
public class TtsManager implements TextToSpeech.OnInitListener {

    private TextToSpeech textToSpeech;
    private final LinkedList<String> pending = new LinkedList<>();
    private boolean ready;

    public TtsManager(Context context) {
        // The application context keeps the engine from holding a reference to an Activity.
        textToSpeech = new TextToSpeech(context.getApplicationContext(), this);
    }

    @Override
    public void onInit(int status) {
        // If initialisation fails, ready stays false and texts remain in pending without being
        // spoken.
        if (status == TextToSpeech.SUCCESS && textToSpeech != null) {
            textToSpeech.setLanguage(Locale.CHINA);
            ready = true;
            flush();
        }
    }

    public void speak(LinkedList<String> texts) {
        if (texts != null) pending.addAll(texts);
        if (ready) flush();
    }

    private void flush() {
        while (!pending.isEmpty() && textToSpeech != null) {
            // QUEUE_ADD appends after any speech already playing, so texts are read in the order
            // given.
            textToSpeech.speak(pending.poll(), TextToSpeech.QUEUE_ADD, null, null);
        }
    }

    public void destroy() {
        // After destroy the engine is null and ready is false, so later speak calls only queue
        // texts.
        pending.clear();
        ready = false;
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }
    }
}
