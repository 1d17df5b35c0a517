package com.quatavio.hyehome.driver.activity;

import android.os.Handler;
import android.widget.ListView;

import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase;

class BusinessRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final DriverWalletBusinessRecordActivity activity;

	BusinessRecordRefreshListener(DriverWalletBusinessRecordActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.pageIndex = 1;
		// Old rows are dropped before page 1 is requested.
		activity.records.clear();
		activity.loadRecords();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// No page has loaded yet, so there is no total to compare against; the refresh spinner is
		// stopped after one second.
		if (activity.recordList == null) {
			new Handler().postDelayed(new RetryLoadTask(this), 1000);
			return;
		}
		// For example, a pageIndex of 4 with 3 total pages ends paging.
		if (activity.pageIndex > activity.recordList.getTotalPage()) {
			activity.showToast("已经没有更多交易记录");
			new Handler().postDelayed(new FinishLoadMoreTask(this), 1000);
		} else {
			activity.loadRecords();
		}
	}


}
