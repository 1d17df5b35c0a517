/*
 * Drives paging for the goods source list. Pulling down resets page to 1, clears goodsSources and
 * reloads; pulling up loads more unless no list data exists yet or page is beyond the total.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Handler;
import android.widget.ListView;

import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase;

class WholeGoodsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final DriverWholeGoodsSourceActivity activity;

    WholeGoodsRefreshListener(DriverWholeGoodsSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.page = 1;
        activity.goodsSources.clear();
        activity.loadGoodsSources();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With no list loaded yet, the pull-up only ends its refresh after one second, posted on a
        // Handler for this thread.
        if(activity.goodsSourceList == null) {
            new Handler().postDelayed(new WholeGoodsRetryLoadRunnable(this), 1000);
            return;
        }

        if(activity.page > activity.goodsSourceList.getTotalPage()) {
            activity.showToast("已经没有更多货源");
            new Handler().postDelayed(new WholeGoodsEndLoadRunnable(this), 1000);
            return;
        }

        activity.loadGoodsSources();
    }
}
