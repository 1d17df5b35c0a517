package com.quatavio.hyehome.driver.activity;

class BusinessRecordLoadRunnable implements Runnable {
    final BusinessRecordRefreshListener2 listener;

    BusinessRecordLoadRunnable(BusinessRecordRefreshListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.recordListView.onRefreshComplete();
    }
}
