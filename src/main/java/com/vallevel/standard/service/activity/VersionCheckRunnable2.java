/*
 * After closing the progress dialog, compares the installed version code with a server version and
 * updates the login screen. A newer server code shows its name and the update button; otherwise
 * the screen shows No New Version and hides the button.
 */
package com.vallevel.standard.service.activity;

import android.view.View;

class VersionCheckRunnable2 implements Runnable {
    final LoginWebActivity activity;
    final int newVersionCode;
    final String newVersionName;
    final String newVersionUrl;

    VersionCheckRunnable2(LoginWebActivity activity, int newVersionCode, String newVersionName, String newVersionUrl) {
        this.activity = activity;
        this.newVersionCode = newVersionCode;
        this.newVersionName = newVersionName;
        this.newVersionUrl = newVersionUrl;
    }

    @Override
    public void run() {
        activity.dismissProgressDialog();
        // Stays 0 if the package lookup fails, so any positive server code then counts as newer; a
        // server code of -1 never does.
        int currentVersionCode = 0;
        try {
            String pkName = activity.getPackageName();
            currentVersionCode = activity.getPackageManager().getPackageInfo(pkName, 0).versionCode;
        } catch (Exception e) {
        }

        if (currentVersionCode < newVersionCode) {
            activity.newVersionText.setText("New Version : V " + newVersionName);
            activity.newVersionText.setVisibility(View.VISIBLE);
            activity.updateButton.setVisibility(View.VISIBLE);
            // The name and URL are kept on the views as tags for later reads.
            activity.newVersionText.setTag(newVersionName);
            activity.updateButton.setTag(newVersionUrl);
        } else {
            activity.newVersionText.setText("No New Version");
            activity.newVersionText.setVisibility(View.VISIBLE);
            activity.updateButton.setVisibility(View.GONE);
        }
    }
}
