/*
 * Delayed task that ends the message list's pull-to-refresh animation when no paging info has been
 * loaded yet.
 */
package com.quatavio.hyehome.driver.activity;

class RefreshCompleteTask implements Runnable {
    final MessagePullListener listener;

    RefreshCompleteTask(MessagePullListener messagePullListener) {
        this.listener = messagePullListener;
    }

    @Override
    public void run() {
        listener.activity.listView.onRefreshComplete();
    }
}
