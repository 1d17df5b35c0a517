/*
 * Runnable, posted after the no-more-pages toast, that ends the pull-to-refresh animation on the
 * my-lines list via the listener's activity.
 */
package com.quatavio.hyehome.driver.activity;

class MyLineNoMoreDataDoneTask implements Runnable {

    final MyLineRefreshListener listener;

    MyLineNoMoreDataDoneTask(MyLineRefreshListener myLineRefreshListener) {
        listener = myLineRefreshListener;
    }

    @Override
    public void run() {
        listener.activity.listView.onRefreshComplete();
    }
}
