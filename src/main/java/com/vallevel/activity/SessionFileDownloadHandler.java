/*
 * Download handler for a session file that reports back to the activity. On completion it calls
 * onFileDownloaded with the target file and a success flag, and progress is turned into a whole
 * percentage for the loading indicator. The cache file goes to the base handler, while the
 * separate target file is what the activity is told about.
 */
package com.vallevel.activity;

import com.vallevel.standard.service.common.FileDownloadHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

class SessionFileDownloadHandler extends FileDownloadHandler
{

    final SessionContentV3Activity activity;
    final File file;

    SessionFileDownloadHandler(SessionContentV3Activity activity, File cacheFile, File targetFile) {
        super(cacheFile);
        this.activity = activity;
        this.file = targetFile;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, File remoteFile) {
        activity.onFileDownloaded(file, false);
    }

    @Override
    public void onProgress(long currentSize, long totalSize) {
        // Unknown or zero totals are skipped, which also avoids dividing by zero.
        if (totalSize > 0) {
            float percentage = (float) currentSize * 1.0f / ((float) totalSize) * 100.0f;
            // Rounded down: 512 of 1024 bytes gives 50, and 1023 of 1024 gives 99 rather than 100.
            int percent = (int) Math.floor(percentage);
            activity.getBaseHelper().setLoadingProgress(percent);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File remoteFile) {
        activity.onFileDownloaded(file, true);
    }

}
