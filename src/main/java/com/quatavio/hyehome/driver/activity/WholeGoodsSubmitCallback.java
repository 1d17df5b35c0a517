/*
 * Handles the goods source submit reply: code 10000 opens OutOfMoneyDialog with argument 1, while
 * other codes show the message and reload the list from page 1; onFinish closes the loading
 * dialog.
 */
package com.quatavio.hyehome.driver.activity;

import com.quatavio.hyehome.driver.common.view.OutOfMoneyDialog;

import network.ApiCallback;
import network.ApiResponse;

class WholeGoodsSubmitCallback extends ApiCallback {
    final DriverWholeGoodsSourceActivity activity;

    WholeGoodsSubmitCallback(DriverWholeGoodsSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (10000 == response.getCode()) {
            OutOfMoneyDialog dialog =  new OutOfMoneyDialog(activity.context, 1);
            dialog.show();
        }else {
            activity.showToast(response.getMessage());
            activity.page = 1;
            activity.goodsSources.clear();
            activity.loadGoodsSources();
        }
    }

    @Override
    public void onFailure(String errorNo, String strMsg) {
        // Transport failures only show a fixed retry toast and leave the list as it is.
        activity.showToast("网络出错,请重试");
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.loadingDialog.dismiss();
    }
}
