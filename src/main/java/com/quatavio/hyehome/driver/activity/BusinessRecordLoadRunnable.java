/*
 * Ends the pull-to-refresh state of the business record list when run, so the loading indicator
 * goes away without fetching new data.
 */
package com.quatavio.hyehome.driver.activity;

class BusinessRecordLoadRunnable implements Runnable {
    final SpecialLineBusinessRecordRefreshListener listener;

    BusinessRecordLoadRunnable(SpecialLineBusinessRecordRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.recordListView.onRefreshComplete();
    }
}
