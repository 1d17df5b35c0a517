/*
 * Handles both pull gestures on the completed-orders list by reading and writing the fragment's
 * package-visible fields and calling its loadOrders.
 */
package app.fragment;

import android.os.Handler;
import android.widget.ListView;

import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase;

class CompletedRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    final CompletedOrderFragment owner;

    CompletedRefreshListener(CompletedOrderFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Pull-down restarts at page 1 and empties the list first, so the reload does not
        // duplicate rows.
        owner.pageIndex = 1;
        owner.orders.clear();
        owner.adapter.notifyDataSetChanged();
        owner.loadOrders();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        if(owner.orderPage == null)
        {
            // With no parsed page the total is unknown, so no request is made and the spinner is
            // stopped after one second.
            new Handler().postDelayed(new CompletedRefreshStopper(this), 1000L);
        } else
        if(owner.pageIndex > owner.orderPage.getTotalPage())
        {
            // Reached when pageIndex exceeds the total; for example, pageIndex is 4 after the last
            // of 3 pages. A toast shows and the spinner stops after a second.
            owner.showToast("\u5DF2\u7ECF\u6CA1\u6709\u66F4\u591A\u8BA2\u5355");
            new Handler().postDelayed(new CompletedNoMoreStopper(this), 1000L);
        } else
        {
            owner.loadOrders();
        }
    }
}
