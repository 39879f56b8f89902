/*
 * Holds a status text and mode so the call can be deferred; when run, it passes them with the
 * activity to LaunchActivity_.callSuperReceiveServiceStatus.
 */
package com.vallevel.activity;

class LaunchActivityRunnable
    implements Runnable
{

    final String text;
    final LaunchActivity_ activity;
    final int mode;

    LaunchActivityRunnable(LaunchActivity_ activity, String text, int mode) {
        this.activity = activity;
        this.text = text;
        this.mode = mode;
    }

    @Override
    public void run() {
        LaunchActivity_.callSuperReceiveServiceStatus(activity, text, mode);
    }

}
