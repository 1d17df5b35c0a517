/*
 * Delayed task that ends the message list's pull-to-refresh animation, posted once the last page
 * has already been loaded.
 */
package com.quatavio.hyehome.driver.activity;

class RefreshCompleteDelayTask implements Runnable {
    final MessagePullListener listener;

    RefreshCompleteDelayTask(MessagePullListener messagePullListener) {
        this.listener = messagePullListener;
    }

    @Override
    public void run() {
        listener.activity.listView.onRefreshComplete();
    }
}
