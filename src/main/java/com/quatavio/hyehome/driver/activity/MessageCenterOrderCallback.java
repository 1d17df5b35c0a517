/*
 * Fetches one order's details for the message center and opens the detail screen that matches the
 * order's state. The parsed entity is kept on the activity's orderDetails field and passed on
 * under the "orderData" extra. The loading dialog is closed in onFinish, not in the success or
 * failure branches.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

import android.content.Intent;

import com.quatavio.hyehome.driver.model.bean.MyOrderDetailsEntity;

class MessageCenterOrderCallback extends ApiCallback {

    final SpecialLineMessageCenterActivity activity;

    MessageCenterOrderCallback(SpecialLineMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (10000 == response.getCode()) {
            activity.orderDetails = activity.gson.fromJson(response.getData(), MyOrderDetailsEntity.class);
            if (activity.orderDetails != null) {
                Intent intent = new Intent();
                // Passing the entity through putExtra needs it to be Parcelable or Serializable;
                // the target screens read it back under this same key.
                intent.putExtra("orderData", activity.orderDetails);
                // States 1, 2, 3 and 9 open the to-be-confirmed screen, 4 to 7 the underway screen
                // and 8 the completed screen, so state 6, for example, lands on the underway
                // screen. Any other state opens nothing and leaves the user where they are.
                switch (activity.orderDetails.getOrdersState()) {
                    case 1:
                    case 2:
                    case 3:
                    case 9:
                        intent.setClass(activity.context, SpecialLineToConfirmedDetailActivity.class);
                        activity.startActivity(intent);
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        intent.setClass(activity.context, SpecialLineUnderwayDetailActivity.class);
                        activity.startActivity(intent);
                        break;
                    case 8:
                        intent.setClass(activity.context, SpecialLineCompletedDetailActivity.class);
                        activity.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        } else {
            // A non-success code shows the server's own message, while a transport failure below
            // shows a fixed text and ignores the message passed in.
            activity.showToast(response.getMessage());
        }
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showToast("\u7f51\u7edc\u51fa\u9519");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }
}
