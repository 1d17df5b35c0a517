/*
 * Opens the detail screen for a tapped car source and hands it the full car source object from the
 * activity's list.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CarSourceItemClickListener implements AdapterView.OnItemClickListener {

    final DriverMyCarSourceActivity activity;

    CarSourceItemClickListener(DriverMyCarSourceActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is one ahead of the carSources index, so tapping position 1 sends
        // element 0 and position 3 sends element 2.
        Intent intent = new Intent(activity.context, DriverCarSourceDetailActivity.class);
        //把车源完整信息传给车源详情页
        //将需要传的车源对象需要实现可序列化！
        intent.putExtra("carSourceData", activity.carSources.get(position - 1));
        activity.startActivity(intent);
    }
}
