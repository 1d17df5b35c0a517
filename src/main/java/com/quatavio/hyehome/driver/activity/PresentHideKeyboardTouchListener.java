package com.quatavio.hyehome.driver.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PresentHideKeyboardTouchListener implements View.OnTouchListener {

	final DriverWalletPresentActivity activity;

	PresentHideKeyboardTouchListener(DriverWalletPresentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Both the focused view and its window token are needed, because the keyboard is
			// hidden through that token.
			if (activity.getCurrentFocus() != null
					&& activity.getCurrentFocus().getWindowToken() != null) {
				activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		v.performClick();
		// Returning false leaves the touch unconsumed, so the view still handles it normally.
		return false;
	}
}
