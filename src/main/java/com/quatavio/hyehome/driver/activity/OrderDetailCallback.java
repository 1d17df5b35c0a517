/*
 * Opens the right detail screen for an order picked in the message center. On code 10000 it parses
 * the order, attaches it to an intent under orderData and picks the screen from the order state.
 * Errors become toasts, and the loading dialog closes in onFinish.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.Intent;

import com.quatavio.hyehome.driver.model.bean.MyOrderDetailsEntity;

import network.ApiCallback;
import network.ApiResponse;

class OrderDetailCallback extends ApiCallback {
    final DriverMessageCenterActivity activity;

    OrderDetailCallback(DriverMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (10000 == apiResponse.getCode()) {
            activity.orderDetails = activity.gson.fromJson(apiResponse.getData(), MyOrderDetailsEntity.class);
            if (activity.orderDetails != null) {
                Intent intent = new Intent();
                // The order is passed as an intent extra, so its type must be Serializable or
                // Parcelable.
                intent.putExtra("orderData", activity.orderDetails);

                int state = activity.orderDetails.getOrdersState();

                // States 1, 2, 3 and 9 open the to-be-confirmed screen, 4 to 7 the underway screen
                // and 8 the completed screen; any other state opens nothing.
                if (state == 9 || state == 1 || state == 2 || state == 3) {
                    intent.setClass(activity.context, DriverToConfirmedDetailActivity.class);
                    activity.startActivity(intent);
                } else if (state == 4 || state == 5 || state == 6 || state == 7) {
                    intent.setClass(activity.context, DriverUnderwayDetailActivity.class);
                    activity.startActivity(intent);
                } else if (state == 8) {
                    intent.setClass(activity.context, DriverCompletedDetailActivity.class);
                    activity.startActivity(intent);
                }
            }
        } else {
            activity.showToast(apiResponse.getMessage());
        }
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showToast("网络出错");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }

}
