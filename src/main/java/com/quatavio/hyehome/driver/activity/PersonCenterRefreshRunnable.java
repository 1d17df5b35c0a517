package com.quatavio.hyehome.driver.activity;

class PersonCenterRefreshRunnable implements Runnable {

    final DriverPersonCenterActivity activity;

    PersonCenterRefreshRunnable(DriverPersonCenterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.prepareSharePic();
    }
}
