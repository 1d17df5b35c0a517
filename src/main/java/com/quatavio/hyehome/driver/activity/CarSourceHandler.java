/*
 * Applies a finished car-source deletion on the handler's thread. Message code 1000 carries the
 * deleted ID in its data bundle; that entry is removed from the activity's list, and then the
 * adapter is told to redraw.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class CarSourceHandler extends Handler {
    final DriverMyCarSourceActivity activity;

    CarSourceHandler(DriverMyCarSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                // 删除完成更新数据和界面
                Bundle bundle = msg.getData();
                String carSourceId = bundle.getString("ID");

                // 从数据中删除
                activity.removeCarSource(carSourceId);
                activity.adapter.notifyDataSetChanged();

                break;

            default:
                break;
        }
    }

}
