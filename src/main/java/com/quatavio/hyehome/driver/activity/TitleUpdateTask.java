/*
 * Copies the main activity's current title into its title view, which as a view update must run on
 * the UI thread.
 */
package com.quatavio.hyehome.driver.activity;

class TitleUpdateTask implements Runnable {
    final DriverMainActivity.TitleUpdater host;

    TitleUpdateTask(DriverMainActivity.TitleUpdater host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.titleView.setText(host.activity.title);
    }
}
