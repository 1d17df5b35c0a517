/*
 * Delayed task that ends the present record list's refresh state when a pull-up came before any
 * page data existed.
 */
package com.quatavio.hyehome.driver.activity;

class RecordRetryLoadRunnable implements Runnable {
    final WalletPresentRecordRefreshListener listener;

    RecordRetryLoadRunnable(WalletPresentRecordRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.listView.onRefreshComplete();
    }
}
