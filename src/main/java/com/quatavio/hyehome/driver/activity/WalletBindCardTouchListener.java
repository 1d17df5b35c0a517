/*
 * Hides the soft keyboard when a touch starts on the bank-card binding screen while a focused view
 * with a window token exists.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class WalletBindCardTouchListener implements View.OnTouchListener {
    final SpecialLineWalletBindBankCardActivity activity;

    WalletBindCardTouchListener(SpecialLineWalletBindBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The focus check comes before the token check, so getWindowToken is never called on a
        // null view.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && activity.getCurrentFocus()
                != null && activity.getCurrentFocus().getWindowToken() != null) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // performClick keeps click accessibility events; returning false leaves the touch
        // unconsumed so normal view handling continues.
        view.performClick();
        return false;
    }
}
