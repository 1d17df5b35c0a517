/*
 * Runnable that, when run, tells the list view of the parent listener's activity that its refresh
 * has finished.
 */
package com.quatavio.hyehome.driver.activity;

class RefreshCompleteRunnable implements Runnable {

    /**
     * Dereferenced on each run, so it must not be null.
     */
    final CarSourceRefreshListener parent;

    RefreshCompleteRunnable(CarSourceRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.listView.onRefreshComplete();
    }
}
