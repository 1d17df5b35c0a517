/*
 * Delayed task that ends the goods list's pull-to-refresh state once every page has been loaded.
 */
package com.quatavio.hyehome.driver.activity;

class WholeGoodsEndLoadRunnable implements Runnable {
    final WholeGoodsRefreshListener listener;

    WholeGoodsEndLoadRunnable(WholeGoodsRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.listView.onRefreshComplete();
    }
}
