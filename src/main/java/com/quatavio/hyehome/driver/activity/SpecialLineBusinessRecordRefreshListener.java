/*
 * Pages the wallet business-record list. Pull-down resets to page 1, clears records and reloads.
 * Pull-up loads the next page only when page info exists and pageIndex has not passed
 * getTotalPage.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Handler;
import android.widget.ListView;

import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase;

class SpecialLineBusinessRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final SpecialLineWalletBusinessRecordActivity activity;

    SpecialLineBusinessRecordRefreshListener(SpecialLineWalletBusinessRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 1;
        activity.records.clear();
        activity.loadRecords();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.recordList == null) {
            // No request is sent on this path or the next one; each instead posts a runnable built
            // from this listener to run after 1000 ms.
            new Handler().postDelayed(new BusinessRecordLoadRunnable(this), 1000);
            return;
        } else if (activity.pageIndex > activity.recordList.getTotalPage()) {
            activity.showToast("已经没有更多交易记录");
            new Handler().postDelayed(new BusinessRecordNoMoreRunnable(this), 1000);
            return;
        }
        activity.loadRecords();
    }
}
