/*
 * Download handler that writes to the given file and shows percentage progress on the activity's
 * dialog. On success it opens the downloaded content by fileName. Both outcomes close the progress
 * and clear the downloading flag.
 */
package com.vallevel.activity.zoom;

import com.vallevel.standard.service.common.FileDownloadHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

class SessionDownloadHandler2 extends FileDownloadHandler {
    final SessionContentV3Activity activity;
    final String fileName;

    SessionDownloadHandler2(SessionContentV3Activity activity, File file, String fileName) {
        super(file);
        this.activity = activity;
        this.fileName = fileName;
    }

    public void onProgress(long bytesWritten, long totalSize) {
        // The percent is computed in float and floored, so 512 of 2048 bytes gives 25. The null
        // check covers a progress dialog that is already gone.
        int percent = (int)Math.floor(bytesWritten * 1.0F / totalSize * 100.0F);
        if(this.activity.progressDialog != null) {
            this.activity.progressDialog.setProgress(percent);
        }

    }

    public void onSuccess(int statusCode, Header[] headers, File file) {
        this.activity.cancelProgress();
        this.activity.openMainContent(this.fileName);
        this.activity.downloading = false;
    }

    public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
        this.activity.cancelProgress();
        this.activity.downloading = false;
    }
}
