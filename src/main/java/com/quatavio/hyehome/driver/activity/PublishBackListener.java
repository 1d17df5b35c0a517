/*
 * Back-button handler for the publish car source screen: a click finishes DriverPublishCarSource.
 */
package com.quatavio.hyehome.driver.activity;

import android.view.View;

class PublishBackListener implements View.OnClickListener {

    final DriverPublishCarSource activity;

    PublishBackListener(DriverPublishCarSource activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
    }
}
