/*
 * Drives paging for the message center's pull-to-refresh list. Pulling down resets to page 1 and
 * reloads. Pulling up loads the next page, unless there is no page info yet or pageIndex has
 * passed the total page count. When no request is sent, completeLater ends the refresh animation
 * after one second, because no request callback would end it.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Handler;
import android.widget.ListView;

import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase;

class MessageCenterRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final SpecialLineMessageCenterActivity activity;

    MessageCenterRefreshListener(SpecialLineMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 1;
        activity.messages.clear();
        activity.loadMessages();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 如果当前没有数据，延时后结束刷新
        if (activity.messageList == null) {
            completeLater();
            return;
        }

        // 如果已经获取到尾部，直接延时一段时间再取消头尾刷新动画
        if (activity.pageIndex > activity.messageList.getTotalPage()) {
            activity.showToast("已经没有更多数据");
            completeLater();
            return;
        }

        activity.loadMessages();
    }

    private void completeLater() {
        // A new Handler binds to the looper of the calling thread, which here is the UI thread
        // that delivers refresh callbacks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.listView.onRefreshComplete();
            }
        }, 1000);
    }
}
