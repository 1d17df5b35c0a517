/*
 * Ends the record list's refresh state; the pull-up handler posts it one second after reporting
 * that no pages remain.
 */
package com.quatavio.hyehome.driver.activity;

class PresentRecordNoMoreRunnable implements Runnable {
    final PresentRecordRefreshListener listener;

    PresentRecordNoMoreRunnable(PresentRecordRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.listView.onRefreshComplete();
    }
}
