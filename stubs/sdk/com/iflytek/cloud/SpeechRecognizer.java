// Stand-in for the iFlytek speech recogniser (com.iflytek.cloud.SpeechRecognizer): hands on to android.speech.SpeechRecognizer (Chinese).
package com.iflytek.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;

import java.util.ArrayList;

public class SpeechRecognizer {

    private final android.speech.SpeechRecognizer recognizer;

    private SpeechRecognizer(Context context) {
        recognizer = android.speech.SpeechRecognizer.createSpeechRecognizer(context);
    }

    /**
     * The InitListener is ignored and onInit is never called in this stub, unlike iFlytek, whose
     * recogniser reports its init result through it.
     */
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer(context);
    }

    public void startListening(final RecognizerListener listener) {
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                ArrayList<String> texts = results.getStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION);
                if (texts == null || texts.isEmpty()) {
                    listener.onError("没有识别结果");
                } else {
                    listener.onResult(texts.get(0));
                }
            }

            @Override
            public void onError(int error) {
                listener.onError("语音识别错误 " + error);
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        recognizer.startListening(intent);
    }

    public void stopListening() {
        recognizer.stopListening();
    }

    public void cancel() {
        recognizer.cancel();
    }
}
