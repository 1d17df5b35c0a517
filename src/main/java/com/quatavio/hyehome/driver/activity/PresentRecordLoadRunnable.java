/*
 * Ends the record list's refresh state; the pull-up handler posts it one second later when no
 * record page has loaded yet.
 */
package com.quatavio.hyehome.driver.activity;

class PresentRecordLoadRunnable implements Runnable {
    final PresentRecordRefreshListener listener;

    PresentRecordLoadRunnable(PresentRecordRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.listView.onRefreshComplete();
    }
}
