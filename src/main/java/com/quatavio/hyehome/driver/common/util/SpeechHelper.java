/*
 * Speaks text through the platform TextToSpeech engine, held in one static field shared by all
 * calls.
 */
package com.quatavio.hyehome.driver.common.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

/**
 * 语音播报（系统TextToSpeech；讯飞发音人代码voicer不使用）
 */
public class SpeechHelper {

    private static TextToSpeech textToSpeech;

    public static void speak(Context context, final String text, String voicer, boolean enabled) {
        if (!enabled) {
            return;
        }
        if (textToSpeech != null) {
            // Each call shuts down the earlier engine and cuts off any speech in progress, so only
            // the latest text is spoken. Disabled calls leave the current engine running.
            textToSpeech.shutdown();
        }
        // The application context keeps the static engine from holding an activity. Speaking waits
        // until the engine reports a successful init.
        textToSpeech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
                }
            }
        });
    }
}
