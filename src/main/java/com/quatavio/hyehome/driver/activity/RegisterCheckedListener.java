/*
 * Ties the register submit button to a check box: checked makes it clickable with its selector
 * background, unchecked makes it unclickable and plain gray.
 */
package com.quatavio.hyehome.driver.activity;

import android.graphics.Color;
import android.widget.CompoundButton;

import com.quatavio.hyehome.driver.R;

class RegisterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterActivity activity;

    RegisterCheckedListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.submitButton.setClickable(true);
            activity.submitButton.setBackgroundResource(R.drawable.register_submit_selector);
        } else {
            activity.submitButton.setClickable(false);
            // setBackgroundColor replaces the selector drawable, so the checked branch must set
            // the selector again each time.
            activity.submitButton.setBackgroundColor(Color.GRAY);
        }
    }
}
