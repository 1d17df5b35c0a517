/*
 * Push-to-talk button. Pressing disables the paired picker button and starts the SpeechRecognizer
 * with this button as its listener. Releasing stops listening, and a result or an error re-enables
 * the picker. init must be called before the first touch, because both the recognizer and the
 * picker are used on ACTION_DOWN.
 */
package com.quatavio.hyehome.driver.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;

/**
 * 按住说话：按下开始语音识别，松开结束，识别出的文字交给 VoiceResultListener
 */
public class AudioSpeechButton extends Button implements RecognizerListener {

	public interface VoiceResultListener {
		void onResult(String text);
	}

	private SpeechRecognizer recognizer;
	private Button pickerButton;
	private VoiceResultListener voiceResultListener;

	public AudioSpeechButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(SpeechRecognizer recognizer, Button pickerButton) {
		this.recognizer = recognizer;
		this.pickerButton = pickerButton;
	}

	public void setVoiceResultListener(VoiceResultListener listener) {
		this.voiceResultListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pickerButton.setEnabled(false);
			recognizer.startListening(this);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			recognizer.stopListening();
			break;
		}
		// Consuming every event keeps ACTION_UP coming here. The base Button touch handling is
		// skipped, so ordinary click listeners never fire.
		return true;
	}

	@Override
	public void onResult(String text) {
		pickerButton.setEnabled(true);
		if (voiceResultListener != null) {
			voiceResultListener.onResult(text);
		}
	}

	@Override
	public void onError(String message) {
		pickerButton.setEnabled(true);
		// Errors show only a fixed toast; the message passed in is not displayed.
		Toast.makeText(getContext(), "语音识别不可用", Toast.LENGTH_SHORT).show();
	}
}
