/*
 * Touch handler that hides the soft keyboard on each press on the goods source screen, then
 * forwards the touch as a click.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class WholeGoodsTouchListener implements View.OnTouchListener {
    final DriverWholeGoodsSourceActivity activity;

    WholeGoodsTouchListener(DriverWholeGoodsSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.getCurrentFocus() != null
                    && activity.getCurrentFocus().getWindowToken() != null) {
                // Uses priceInput's window token, not the focused view's; the null checks above
                // still test the focused view.
                inputMethodManager.hideSoftInputFromWindow(activity.priceInput.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        v.performClick();
        // Returns false so the touch still reaches the view's own handling.
        return false;
    }
}
