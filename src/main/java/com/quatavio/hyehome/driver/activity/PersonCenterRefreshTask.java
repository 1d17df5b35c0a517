package com.quatavio.hyehome.driver.activity;

class PersonCenterRefreshTask implements Runnable {
    final SpecialLinePersonCenterActivity activity;

    PersonCenterRefreshTask(SpecialLinePersonCenterActivity personCenterActivity) {
        activity = personCenterActivity;
    }

    @Override
    public void run() {
        activity.saveShareImage();
    }
}
