/*
 * Opens the add-line screen for a result with request code 2, passing the activity's current
 * province, city and county plus a fixed "skip_flag" extra.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.Intent;
import android.view.View;

class MyLineAddClickListener implements View.OnClickListener {

    final SpecialLineMyLineActivity activity;
    /**
     * Created once in the constructor and reused on every click; each click overwrites the same
     * extras with the activity's current values.
     */
    Intent intent;

    MyLineAddClickListener(SpecialLineMyLineActivity specialLineMyLineActivity) {
        this.activity = specialLineMyLineActivity;
        intent = new Intent();
    }

    @Override
    public void onClick(View v) {
        intent.setClass(activity.context, SpecialLineAddLineActivity.class);
        intent.putExtra("localProvince", activity.province);
        intent.putExtra("localCity", activity.city);
        intent.putExtra("localCounty", activity.county);
        intent.putExtra("skip_flag", "value");
        activity.startActivityForResult(intent, 2);
    }
}
