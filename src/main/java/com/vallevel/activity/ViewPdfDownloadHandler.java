/*
 * Reports a PDF download to ViewPdfActivity. Progress updates its progress dialog when one exists,
 * success dismisses progress and shows the PDF, and failure dismisses progress and shows a load
 * error with true.
 */
package com.vallevel.activity;

import android.app.ProgressDialog;

import com.vallevel.standard.service.common.FileDownloadHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

class ViewPdfDownloadHandler extends FileDownloadHandler {
    final ViewPdfActivity activity;

    ViewPdfDownloadHandler(ViewPdfActivity activity, File file) {
        super(file);
        this.activity = activity;
    }

    public void onFailure(int i, Header[] headerArr, Throwable th, File file) {
        this.activity.dismissProgress();
        this.activity.showLoadError(true);
    }

    public void onProgress(long bytesWritten, long totalSize) {
        // Example: 750 of 1000 bytes gives 75.0, which floors to 75; float math keeps the fraction
        // that long division would drop.
        int percent = (int) Math.floor(1.0f * ((float) bytesWritten) / ((float) totalSize) * 100.0f);
        ProgressDialog progressDialog = this.activity.progressDialog;
        if (progressDialog != null) {
            progressDialog.setProgress(percent);
        }
    }

    public void onSuccess(int i, Header[] headerArr, File file) {
        this.activity.dismissProgress();
        this.activity.showPdf();
    }
}
