/*
 * Runnable that calls saveShareImage on SpecialLinePersonCenterActivity on whichever thread runs
 * it, holding the activity until then.
 */
package com.quatavio.hyehome.driver.activity;

class PersonCenterShareImageTask implements Runnable {
    final SpecialLinePersonCenterActivity activity;

    PersonCenterShareImageTask(SpecialLinePersonCenterActivity personCenterActivity) {
        activity = personCenterActivity;
    }

    @Override
    public void run() {
        activity.saveShareImage();
    }
}
