/*
 * Drives paging of the message center list. Pulling down restarts at page 1 with an empty list.
 * Pulling up loads the next page, unless paging info is missing or the last page has been passed;
 * in those cases the refresh animation is stopped after one second.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Handler;
import android.widget.ListView;

import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase;

class MessagePullListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final DriverMessageCenterActivity activity;

    MessagePullListener(DriverMessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.page = 1;
        activity.messages.clear();
        activity.loadMessages();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 如果当前没有数据，延时后结束刷新
        if (activity.pageInfo == null) {
            new Handler().postDelayed(new RefreshCompleteTask(this), 1000);
            return;
        }

        // 如果已经获取到尾部，直接延时一段时间再取消头尾刷新动画
        if (activity.page > activity.pageInfo.getTotalPage()) {
            activity.showToast("已经没有更多数据");
            new Handler().postDelayed(new RefreshCompleteDelayTask(this), 1000);
            return;
        }

        activity.loadMessages();
    }

}
