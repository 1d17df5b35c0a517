/*
 * Runs messages for the my-lines screen on the handler's thread; what 1000 carries the line's ID
 * under the "ID" key of its data bundle.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Handler;
import android.os.Message;

class MyLineHandler extends Handler {

    final SpecialLineMyLineActivity activity;

    MyLineHandler(SpecialLineMyLineActivity specialLineMyLineActivity) {
        activity = specialLineMyLineActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // a line with the given ID is to be removed
            case 1000:
                activity.deleteLine(msg.getData().getString("ID"));
                // The adapter is notified after deleteLine so the list redraws from the changed
                // data.
                activity.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
