/*
 * CarSourceRefreshListener posts this with a delay to end the car source list's refresh indicator
 * once no more pages remain.
 */
package com.quatavio.hyehome.driver.activity;

class LoadMoreCompleteRunnable implements Runnable {

    final CarSourceRefreshListener parent;

    LoadMoreCompleteRunnable(CarSourceRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.listView.onRefreshComplete();
    }
}
