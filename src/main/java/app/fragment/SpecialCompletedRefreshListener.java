/*
 * Handles both pull gestures for SpecialCompletedOrderFragment through its shared page, orders,
 * orderPage and adapter fields. Pulling down resets to page 1, empties the list and reloads.
 * Pulling up loads the next page. If no page has loaded yet, or the last page has already been
 * shown, it loads nothing and stops the indicator after one second.
 */
package app.fragment;

import android.os.Handler;
import android.widget.ListView;

import com.quatavio.hyehome.driver.common.pulltorefresh.library.PullToRefreshBase;

class SpecialCompletedRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final SpecialCompletedOrderFragment fragment;
    SpecialCompletedRefreshListener(SpecialCompletedOrderFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Page and list are reset before loading, so the reply for page 1 replaces everything
        // rather than being appended after stale rows.
        fragment.page = 1;
        fragment.orders.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.loadOrders();
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // With no page loaded yet there is no total to compare, so nothing is requested and the
        // indicator stops after 1000 ms.
        if(fragment.orderPage == null){
            new Handler().postDelayed(new SpecialCompletedStopRefreshOnEmpty(this), 1000);
            return;
        }
        // With a total of 3, page reaches 4 after the third page loads. At that point the toast is
        // shown and no request is made.
        if(fragment.page > fragment.orderPage.getTotalPage()){
            fragment.showToast("已经没有更多订单");
            new Handler().postDelayed(new SpecialCompletedStopRefreshOnNoMore(this), 1000);
            return;
        }
        fragment.loadOrders();
    }
}
