/*
 * Reports an EPUB file download back to EPubActivity. Progress updates the activity's progress
 * dialog, and either outcome dismisses that dialog and clears the downloading flag before the
 * reader is closed or opened.
 */
package com.vallevel.activity;

import com.vallevel.standard.service.common.FileDownloadHandler;
import com.vallevel.standard.activity.sdk.R;

import cz.msebera.android.httpclient.Header;

import java.io.File;

class EPubDownloadHandler extends FileDownloadHandler {
    /**
     * Path handed to openReader on success; it is kept apart from the file given to the
     * superclass.
     */
    final String path;
    final EPubActivity activity;

    EPubDownloadHandler(EPubActivity ePubActivity, File file, String str) {
        super(file);
        this.activity = ePubActivity;
        this.path = str;
    }

    public void onFailure(int i, Header[] headerArr, Throwable th, File file) {
        this.activity.dismissProgress();
        this.activity.downloading = false;
        this.activity.closeReader(this.activity.getString(R.string.doc_load_failed), false);
    }

    public void onProgress(long j, long j2) {
        // Example: 512 of 2048 bytes gives 25.0, which floors to 25 percent.
        int floor = (int) Math.floor(1.0f * ((float) j) / ((float) j2) * 100.0f);
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.setProgress(floor);
        }
    }

    public void onSuccess(int i, Header[] headerArr, File file) {
        this.activity.dismissProgress();
        this.activity.downloading = false;
        this.activity.openReader(this.path);
    }
}
