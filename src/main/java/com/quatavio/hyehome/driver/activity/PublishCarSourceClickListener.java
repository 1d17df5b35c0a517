/*
 * Launches DriverPublishCarSource from the car source list and passes it the activity's current
 * province, city and county plus a skip flag, expecting a result under request code 2.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.Intent;
import android.view.View;

class PublishCarSourceClickListener implements View.OnClickListener {

    final DriverMyCarSourceActivity activity;
    /**
     * The intent is created once and reused, and each click overwrites the same class and extras,
     * so the values reflect the activity fields at the moment of the tap.
     */
    Intent intent;

    PublishCarSourceClickListener(DriverMyCarSourceActivity activity) {

        this.activity = activity;
        intent = new Intent();

    }

    @Override
    public void onClick(View v) {

        intent.setClass(activity.context, DriverPublishCarSource.class);
        intent.putExtra("localProvince", activity.localProvince);
        intent.putExtra("localCity", activity.localCity);
        intent.putExtra("localCounty", activity.localCounty);
        // "value" is the same string that PublishCarSourceHandler compares with skipFlag before it
        // returns RESULT_OK.
        intent.putExtra("skip_flag", "value");
        activity.startActivityForResult(intent, 2);

    }
}
