/*
 * Pages the my-lines list from pull gestures: pulling down restarts at page 1 with an empty list,
 * pulling up loads more while pages remain. pageIndex, lines and lineList are shared with the
 * activity.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Handler;
import android.widget.ListView;

import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase;

class MyLineRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final SpecialLineMyLineActivity activity;

    MyLineRefreshListener(SpecialLineMyLineActivity specialLineMyLineActivity) {
        activity = specialLineMyLineActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 1;
        activity.lines.clear();
        activity.loadLines();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.lineList == null) {
            // With no page result there is no total to compare, so the animation is just closed
            // after one second.
            new Handler().postDelayed(new MyLineRefreshDoneTask(this), 1000);
        } else if (activity.pageIndex > activity.lineList.getTotalPage()) {
            activity.showToast("已经没有更多线路数据");
            new Handler().postDelayed(new MyLineNoMoreDataDoneTask(this), 1000);
        } else {
            activity.loadLines();
        }
    }
}
