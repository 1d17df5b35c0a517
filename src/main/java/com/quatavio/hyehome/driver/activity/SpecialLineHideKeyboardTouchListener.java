/*
 * Touch listener that hides the soft keyboard when a finger goes down on the view, provided some
 * view in the activity has focus and is attached to a window.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SpecialLineHideKeyboardTouchListener implements View.OnTouchListener {

    final android.app.Activity activity;

    SpecialLineHideKeyboardTouchListener(android.app.Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.getCurrentFocus() != null
                    && activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Calling performClick keeps accessibility click handling in step, and returning false
        // lets the view still process the touch itself.
        v.performClick();
        return false;
    }
}
