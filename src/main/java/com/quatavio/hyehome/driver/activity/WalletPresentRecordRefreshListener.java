/*
 * Drives paging for the present record list. Pulling down resets to page 1, clears the records and
 * reloads; pulling up loads the next page unless no list data exists yet or the page is past the
 * total.
 */
package com.quatavio.hyehome.driver.activity;

import android.os.Handler;
import android.widget.ListView;

import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase;

class WalletPresentRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final DriverWalletPresentRecordActivity activity;

    WalletPresentRecordRefreshListener(DriverWalletPresentRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.page = 1;
        activity.records.clear();
        activity.loadRecords();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(activity.presentRecordList == null) {
            new Handler().postDelayed(new RecordRetryLoadRunnable(this), 1000);
            return;
        }

        // Example: page 3 with getTotalPage 2 stops with the end toast, while page 2 would load.
        if(activity.page > activity.presentRecordList.getTotalPage()) {
            activity.showToast("已经没有更多提现记录");
            new Handler().postDelayed(new RecordEndLoadRunnable(this), 1000);
            return;
        }

        activity.loadRecords();
    }


}
