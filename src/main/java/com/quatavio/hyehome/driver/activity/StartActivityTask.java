/*
 * Runnable that makes the start screen check the login state and move on.
 */
package com.quatavio.hyehome.driver.activity;

class StartActivityTask implements Runnable {
    final StartActivity activity;

    StartActivityTask(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public void run() {
        activity.checkLoginAndNavigate();
    }
}
