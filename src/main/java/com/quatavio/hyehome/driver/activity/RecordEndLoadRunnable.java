/*
 * Delayed task that ends the pull-to-refresh state of the present record list once no pages remain
 * to load.
 */
package com.quatavio.hyehome.driver.activity;

class RecordEndLoadRunnable implements Runnable {
    final WalletPresentRecordRefreshListener listener;

    RecordEndLoadRunnable(WalletPresentRecordRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.listView.onRefreshComplete();
    }
}
