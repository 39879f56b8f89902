/*
 * Download handler for SessionContentV3Activity. It shows download progress in the activity's
 * dialog. On success it resets the progress and loads the content at the captured path; on failure
 * it only resets. Both outcomes clear isLoading.
 */
package com.vallevel.activity;

import cz.msebera.android.httpclient.Header;

import java.io.File;

import com.vallevel.standard.service.common.FileDownloadHandler;

class SessionContentV3DownloadHandler extends FileDownloadHandler {
    final SessionContentV3Activity activity;
    final String path;

    SessionContentV3DownloadHandler(SessionContentV3Activity sessionContentV3Activity, File file, String path) {
        super(file);
        this.activity = sessionContentV3Activity;
        this.path = path;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        this.activity.resetProgress();
        this.activity.isLoading = false;
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // Float math avoids integer division: 512 of 2048 bytes gives floor(0.25 * 100) = 25.
        int progress = (int)Math.floor(bytesWritten * 1.0f / totalSize * 100.0f);
        // Progress updates are skipped when the activity has no dialog.
        if (this.activity.progressDialog == null) return;
        this.activity.progressDialog.setProgress(progress);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        this.activity.resetProgress();
        this.activity.loadContent(this.path);
        // isLoading is cleared only after loadContent has been called.
        this.activity.isLoading = false;
    }
}
