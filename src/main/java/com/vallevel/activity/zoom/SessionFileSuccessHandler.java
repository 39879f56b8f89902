/*
 * Download handler that records its outcome in the shared one-element successFlag array instead of
 * calling the activity, and forwards percent progress to the given listener. Any code holding the
 * same array sees the value stored by whichever of the success and failure callbacks ran last.
 */
package com.vallevel.activity.zoom;

import com.vallevel.standard.service.common.FileDownloadHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

class SessionFileSuccessHandler extends FileDownloadHandler {
    final SessionContentV3Activity activity;
    final boolean[] successFlag;
    final SessionContentV3Activity.ProgressCallback progressListener;

    SessionFileSuccessHandler(SessionContentV3Activity activity, File file, boolean[] successFlag,
                              SessionContentV3Activity.ProgressCallback progressListener) {
        super(file);
        this.activity = activity;
        this.successFlag = successFlag;
        this.progressListener = progressListener;
    }

    @Override
    public void onFailure(int statusCode, Header[] header, Throwable throwable, File file) {
        successFlag[0] = false;
    }

    @Override
    public void onProgress(long progress, long total) {
        // For example, 300 of 1200 bytes gives 25, which is passed on as a whole percentage.
        int percent = (int)Math.floor((progress * 1.0f) / (total) * 100);
        progressListener.onProgress(percent);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        successFlag[0] = true;
    }
}
