/*
 * Runs on a worker thread. It resets the downloads and then posts ClearSuccessRunnable to the
 * activity's handler, so the dialog and toast updates run on that handler's thread.
 */
package com.vallevel.standard.service.activity;

import com.vallevel.standard.service.common.DownloadTask;

class ClearCacheRunnable implements Runnable {
    final ClearConfirmListener outer;

    ClearCacheRunnable(ClearConfirmListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        DownloadTask.resetDownloads();
        outer.outer.activity.handler.post(new ClearSuccessRunnable(this));
    }
}
