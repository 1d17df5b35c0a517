/*
 * Writes the date picked in a date dialog into the given text view as year-month-day.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

class PublishDateSetListener implements DatePickerDialog.OnDateSetListener {

    final DriverPublishCarSource activity;
    private final TextView dateView;

    PublishDateSetListener(DriverPublishCarSource activity, TextView dateView) {

        this.activity = activity;
        this.dateView = dateView;
    }

    /**
     * monthOfYear is shifted up by one and no field is zero-padded, so month index 2 with day 5
     * appears as "-3-5" after the year.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        // Month is 0-based
        dateView.setText(new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth));
    }
}
