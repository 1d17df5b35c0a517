/*
 * A long press on a message row opens a confirm dialog. Confirming hands the message and its list
 * index to the delete listener; cancelling only closes the dialog.
 */
package com.quatavio.hyehome.driver.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.quatavio.hyehome.driver.model.bean.SpecialLineMessageCenterEntity;

class MessageLongClickListener implements AdapterView.OnItemLongClickListener {
    final DriverMessageCenterActivity activity;

    MessageLongClickListener(DriverMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 数据的索引要减一
        final int messageIndex = position - 1;
        final SpecialLineMessageCenterEntity message = activity.messages.get(messageIndex);

        new AlertDialog.Builder(activity.context).setTitle("删除消息").setMessage("确定删除吗？")
                .setPositiveButton("确定", new DeleteConfirmListener(this, message, messageIndex))
                .setNegativeButton("取消", null).create().show();

        // Returning true consumes the long press.
        return true;
    }
}
