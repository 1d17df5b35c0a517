/*
 * Long-pressing a message asks for confirmation; if the user confirms, the message is deleted on
 * the server and removed from the list only when the reply carries code 10000.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.quatavio.hyehome.driver.common.util.PreferenceUtils;

import network.ApiCallback;
import network.ApiResponse;

class MessageCenterItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SpecialLineMessageCenterActivity activity;

    MessageCenterItemLongClickListener(SpecialLineMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 数据的索引要减一
        final int messageIndex = position - 1;
        // The id and index are captured when the press happens, so the dialog and the network
        // callback both act on this snapshot.
        final String messageId = activity.messages.get(messageIndex).getId();

        new AlertDialog.Builder(activity.context).setTitle("删除消息").setMessage("确定删除吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String token = (String) PreferenceUtils.get(activity.context, "login_token", "");
                        activity.messageApi.deleteMessage(token, messageId, new ApiCallback() {
                            @Override
                            public void onSuccess(ApiResponse apiResponse) {
                                // Any other code leaves the list unchanged and shows the server's
                                // message, while a transport failure shows a generic network toast
                                // instead.
                                if (10000 == apiResponse.getCode()) {
                                    activity.showToast("删除成功");
                                    // 从列表上移除消息
                                    activity.removeItem(messageIndex);
                                } else {
                                    activity.showToast(apiResponse.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(String code, String message) {
                                activity.showToast("网络出错");
                            }
                        });
                    }
                })
                .setNegativeButton("取消", null).create().show();

        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
