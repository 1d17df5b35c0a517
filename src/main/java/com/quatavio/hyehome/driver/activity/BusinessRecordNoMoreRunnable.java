/*
 * Ends the pull-to-refresh state of the business record list when run, closing the indicator
 * without fetching another page.
 */
package com.quatavio.hyehome.driver.activity;

class BusinessRecordNoMoreRunnable implements Runnable {
    final SpecialLineBusinessRecordRefreshListener listener;

    BusinessRecordNoMoreRunnable(SpecialLineBusinessRecordRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.recordListView.onRefreshComplete();
    }
}
