/*
 * Applies one progress snapshot to the activity's download display and sets the bar to the whole
 * percent done.
 */
package com.vallevel.standard.service.activity;

import android.widget.ProgressBar;

import com.vallevel.standard.service.database.contract.DownloadProgressInfo;

class DownloadProgressRunnable implements Runnable {
    final LoginWebActivity activity;
    final DownloadProgressInfo progress;

    DownloadProgressRunnable(LoginWebActivity activity, DownloadProgressInfo progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        activity.showDownloadProgress(progress);
        ProgressBar bar = activity.downloadProgressBar;
        // Takes the floor of progress over total times 100, so 250 of 1000 gives 25.
        bar.setProgress((int) Math.floor(progress.overallProgress * 1.0 / progress.overallTotal * 100.0));
    }
}
