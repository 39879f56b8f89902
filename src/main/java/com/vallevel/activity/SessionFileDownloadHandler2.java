/*
 * Bridges a file download to its caller: success or failure is written into the shared one-slot
 * array, and progress is turned into a whole percentage.
 */
package com.vallevel.activity;

import com.vallevel.standard.service.common.FileDownloadHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

/**
 * Records the outcome of a content file download in result[0] and reports progress to the
 * caller's callback.
 */
class SessionFileDownloadHandler2 extends FileDownloadHandler {
    final SessionContentV3Activity activity;
    final boolean[] result;
    final SessionContentV3Activity.ProgressCallback callback;

    SessionFileDownloadHandler2(SessionContentV3Activity activity, File file, boolean[] result, SessionContentV3Activity.ProgressCallback callback) {
        super(file);
        this.activity = activity;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
        result[0] = false;
    }

    @Override
    public void onProgress(long currentSize, long totalSize) {
        // A total of zero or less means the size is unknown and gives no usable percentage, so
        // nothing is sent. For example, 512 of 2048 bytes gives floor(51200 / 2048) = 25.
        if (totalSize > 0) {
            callback.onProgress((int) Math.floor((float) currentSize * 100.0f / (float) totalSize));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        result[0] = true;
    }
}
