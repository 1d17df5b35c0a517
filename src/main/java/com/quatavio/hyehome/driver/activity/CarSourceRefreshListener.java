/*
 * Drives paging for the car source pull-to-refresh list: pulling down reloads from page 1, and
 * pulling up requests the next page unless page data is missing or used up.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Handler;
import android.widget.ListView;

import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase;

class CarSourceRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final DriverMyCarSourceActivity activity;

    CarSourceRefreshListener(DriverMyCarSourceActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        // The page number is reset and the old items are cleared before the request, so the reload
        // starts at page 1 instead of appending to earlier results.
        activity.pageIndex = 1;
        activity.carSources.clear();

        activity.requestCarSources();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // When no page info has loaded yet, or when pageIndex is past getTotalPage (for example 4
        // with 3 pages), no request is sent and the refresh indicator is ended after one second.
        if (activity.carSourcePage == null) {
            //没有data时，延迟结束上拉刷新状态
            new Handler().postDelayed(new RefreshCompleteRunnable(this), 1000);
        } else if (activity.pageIndex > activity.carSourcePage.getTotalPage()) {
            activity.showToast("已经没有更多车源数据");
            new Handler().postDelayed(new LoadMoreCompleteRunnable(this), 1000);
        } else {

            activity.requestCarSources();
        }
    }
}
