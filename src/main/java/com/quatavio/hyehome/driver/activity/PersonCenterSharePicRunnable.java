/*
 * Runnable wrapper that calls prepareSharePic on DriverPersonCenterActivity on whichever thread or
 * handler executes it.
 */
package com.quatavio.hyehome.driver.activity;

class PersonCenterSharePicRunnable implements Runnable {

    final DriverPersonCenterActivity activity;

    PersonCenterSharePicRunnable(DriverPersonCenterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.prepareSharePic();
    }
}
