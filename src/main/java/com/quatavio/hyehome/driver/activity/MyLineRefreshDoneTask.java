/*
 * Runnable, posted while no page result exists yet, that ends the pull-to-refresh animation on the
 * my-lines list.
 */
package com.quatavio.hyehome.driver.activity;

class MyLineRefreshDoneTask implements Runnable {

    final MyLineRefreshListener listener;

    MyLineRefreshDoneTask(MyLineRefreshListener myLineRefreshListener) {
        listener = myLineRefreshListener;
    }

    @Override
    public void run() {
        listener.activity.listView.onRefreshComplete();
    }
}
