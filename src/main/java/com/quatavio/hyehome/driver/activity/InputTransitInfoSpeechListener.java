/*
 * Copies recognized speech text from the voice button into the activity's stateInput field,
 * replacing anything already typed there.
 */
package com.quatavio.hyehome.driver.activity;

import com.quatavio.hyehome.driver.common.view.AudioSpeechButton;

class InputTransitInfoSpeechListener implements AudioSpeechButton.VoiceResultListener {

	final SpecialLineInputTransitInfoActivity activity;

	InputTransitInfoSpeechListener(SpecialLineInputTransitInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String text) {
		activity.stateInput.setText(text);
	}
}
