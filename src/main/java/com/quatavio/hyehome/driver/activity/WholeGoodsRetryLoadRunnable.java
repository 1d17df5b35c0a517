/*
 * Delayed task that ends the goods list's refresh state after a pull-up made before any page data
 * arrived.
 */
package com.quatavio.hyehome.driver.activity;

class WholeGoodsRetryLoadRunnable implements Runnable {
    final WholeGoodsRefreshListener listener;

    WholeGoodsRetryLoadRunnable(WholeGoodsRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.listView.onRefreshComplete();
    }
}
