/*
 * Drives paging of the withdrawal record list from pull gestures. Pull-down restarts from page 1
 * with an empty list. Pull-up requests the next page only when a page result exists and pageIndex
 * has not passed its total page count; otherwise it ends the refresh state one second later
 * through a delayed runnable.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Handler;
import android.widget.ListView;

import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase;

class PresentRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final SpecialLineWalletPresentRecordActivity activity;

    PresentRecordRefreshListener(SpecialLineWalletPresentRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 1;
        // Cleared before the request so the first page is not appended to old rows.
        activity.presentRecords.clear();
        activity.requestRecords();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.recordList == null) {
            // No result yet, so there is no page count to check against.
            new Handler().postDelayed(new PresentRecordLoadRunnable(this), 1000);
            return;
        } else if (activity.pageIndex > activity.recordList.getTotalPage()) {
            activity.showToast("已经没有更多提现记录");
            new Handler().postDelayed(new PresentRecordNoMoreRunnable(this), 1000);
            return;
        }
        // Example: totalPage 3 with pageIndex 4 stops above; pageIndex 3 reaches this request.
        activity.requestRecords();
    }
}
