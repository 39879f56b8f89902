/*
 * Applies an update-check result to LoginWebActivity's update section. It closes the progress
 * dialog, reads the installed version code and compares it with the reported one. Then it either
 * shows the new version with the update button, or reports that no newer version exists.
 */
package com.vallevel.standard.service.activity;

import android.view.View;

class VersionCheckRunnable implements Runnable {
    final String apkUrl;
    final String latestVersionName;
    final int latestVersionCode;
    final LoginWebActivity activity;

    VersionCheckRunnable(LoginWebActivity mainActivity, int latestVersionCode, String latestVersionName, String apkUrl) {
        this.activity = mainActivity;
        this.latestVersionCode = latestVersionCode;
        this.latestVersionName = latestVersionName;
        this.apkUrl = apkUrl;
    }

    @Override
    public void run() {
        activity.dismissProgressDialog();

        int currentVersionCode = 0;
        try {
            String packageName = activity.getPackageName();
            currentVersionCode = activity.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
        }

        // The installed code must be strictly lower: installed 12 and reported 13 offers an
        // update, while 13 and 13 shows "No New Version". If the lookup fails the code stays 0, so
        // any positive reported code offers an update.
        if (currentVersionCode < latestVersionCode) {
            activity.newVersionText.setText("New Version : V " + latestVersionName);
            activity.newVersionText.setVisibility(View.VISIBLE);
            activity.updateButton.setVisibility(View.VISIBLE);
            // getUpdateApkFile uses the version name tag to name the file, and getUpdateUrl uses
            // the URL tag while the button is visible.
            activity.newVersionText.setTag(latestVersionName);
            activity.updateButton.setTag(apkUrl);
        } else {
            activity.newVersionText.setText("No New Version");
            activity.newVersionText.setVisibility(View.VISIBLE);
            activity.updateButton.setVisibility(View.GONE);
        }
    }
}
