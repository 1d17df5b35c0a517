/*
 * Positive-button handler of the delete-message dialog. It reads the saved login token and sends a
 * delete request for the chosen message, with a callback that remembers the list index.
 */
package com.quatavio.hyehome.driver.activity;

import android.content.DialogInterface;

import com.quatavio.hyehome.driver.common.util.PreferenceUtils;
import com.quatavio.hyehome.driver.model.bean.SpecialLineMessageCenterEntity;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final MessageLongClickListener listener;
    private final SpecialLineMessageCenterEntity entity;
    private final int position;

    DeleteConfirmListener(MessageLongClickListener listener, SpecialLineMessageCenterEntity entity, int position) {
        this.listener = listener;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String token = (String) PreferenceUtils.get(listener.activity.context, "login_token", "");
        String messageId = entity.getId();
        // The index is captured when the dialog opens, so it must still match the message's place
        // in the list when the reply arrives.
        listener.activity.api.deleteMessage(token, messageId, new DeleteCallback(this, position));
    }
}
