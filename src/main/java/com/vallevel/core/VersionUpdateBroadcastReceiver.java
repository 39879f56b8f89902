/*
 * Installs the downloaded update APK when a finished download's id matches the stored
 * version-update id and the download manager reports the download as successful.
 */
package com.vallevel.core;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VersionUpdateBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        long versionUpdateId = EQLApplication.getVersionUpdateId(context);
        // A broadcast without an id reads as -1, and the extra check keeps it from matching when
        // the stored id is also -1.
        if (downloadId == versionUpdateId && versionUpdateId != -1) {
            int status = EQLApplication.getDownloadStatus(context, versionUpdateId);
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                EQLApplication.installDownloadedApk(context, versionUpdateId);
            }
        }
    }
}
