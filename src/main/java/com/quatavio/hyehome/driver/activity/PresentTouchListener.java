/*
 * Hides the soft keyboard when a touch starts on the withdrawal screen while a focused view with a
 * window token exists.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PresentTouchListener implements View.OnTouchListener {
    final SpecialLineWalletPresentActivity activity;

    PresentTouchListener(SpecialLineWalletPresentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Both null checks are needed because getCurrentFocus returns null when nothing has focus.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && activity.getCurrentFocus()
                != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // performClick keeps click accessibility events; returning false leaves the touch
        // unconsumed so normal view handling continues.
        view.performClick();
        return false;
    }
}
