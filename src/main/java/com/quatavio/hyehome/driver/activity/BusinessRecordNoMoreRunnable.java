package com.quatavio.hyehome.driver.activity;

class BusinessRecordNoMoreRunnable implements Runnable {
    final BusinessRecordRefreshListener2 listener;

    BusinessRecordNoMoreRunnable(BusinessRecordRefreshListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.recordListView.onRefreshComplete();
    }
}
