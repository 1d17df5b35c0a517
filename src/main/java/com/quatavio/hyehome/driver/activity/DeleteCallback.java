/*
 * Finishes a message deletion started from the confirm dialog. On code 10000 it toasts success and
 * drops the message at the stored list index; otherwise it shows the server's message, or a
 * network-error toast on failure.
 */
package com.quatavio.hyehome.driver.activity;

import network.ApiCallback;
import network.ApiResponse;

class DeleteCallback extends ApiCallback {
    final DeleteConfirmListener parent;
    private final int position;

    DeleteCallback(DeleteConfirmListener deleteConfirmListener, int messageIndex) {
        this.parent = deleteConfirmListener;
        this.position = messageIndex;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (10000 == apiResponse.getCode()) {
            parent.listener.activity.showToast("删除成功");

            // 从列表上移除消息
            parent.listener.activity.removeMessage(position);
        } else {
            parent.listener.activity.showToast(apiResponse.getMessage());
        }
    }

    @Override
    public void onFailure(String code, String message) {
        parent.listener.activity.showToast("网络出错");
    }
}
