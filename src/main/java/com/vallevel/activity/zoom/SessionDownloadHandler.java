/*
 * Reports a file download to the activity. Success or failure goes to onFileDownloaded with the
 * target file, and progress updates the loading indicator's percentage. The superclass receives
 * the first file passed in, while the second is the one reported.
 */
package com.vallevel.activity.zoom;

import com.vallevel.standard.service.common.FileDownloadHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

class SessionDownloadHandler extends FileDownloadHandler {
    final SessionContentV3Activity activity;
    final File target;

    SessionDownloadHandler(SessionContentV3Activity activity, File file, File file1) {
        super(file);
        this.activity = activity;
        this.target = file1;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        activity.onFileDownloaded(target, false);
    }

    @Override
    public void onProgress(long progress, long total) {
        if (total > 0) {
            // For example, 512 of 2048 bytes gives 25. The total > 0 guard keeps an unknown length
            // from dividing by zero.
            int percent = (int)Math.floor((progress * 1.0f) / (total) * 100);
            activity.getBaseHelper().setLoadingProgress(percent);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        activity.onFileDownloaded(target, true);
    }
}
