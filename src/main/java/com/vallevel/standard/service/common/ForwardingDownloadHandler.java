/*
 * Passes download callbacks on to a caller's FileDownloadHandler and deletes the partial file when
 * the download fails or is cancelled. On both failure and cancel it first resets the caller's
 * progress to 0 of 1 and then reports failure. A cancel is reported as a failure with status 0 and
 * no headers or throwable. The file given to the superclass is the one the inherited streaming
 * writes into.
 */
package com.vallevel.standard.service.common;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

class ForwardingDownloadHandler extends FileDownloadHandler {
    final File targetFile;
    final FileDownloadHandler handler;
    final FileDownloader owner;

    ForwardingDownloadHandler(FileDownloader owner, File downloadFile, FileDownloadHandler handler, File targetFile)
    {
        // FileDownloader passes the same file as downloadFile and targetFile, so the inherited
        // file and targetFile name one path.
        super(downloadFile);
        this.owner = owner;
        this.handler = handler;
        this.targetFile = targetFile;
    }

    @Override
    public void onCancel() {
        try {
            if(file.exists()) {
                file.delete();
            }
        } catch(Exception ex) {}

        FileAsyncHttpResponseHandler handler = this.handler;
        if(handler != null)
            handler.onProgress(0L, 1L);
        // A cancel reaches the caller only as onFailure with status 0, so it cannot tell a cancel
        // from a failure without a response.
        if(handler != null)
            handler.onFailure(0, null, null, targetFile);
    }

    @Override
    public void onFailure(int statusCode, Header headers[], Throwable throwable, File file) {
        try {
            if(file.exists()) {
                file.delete();
            }
        } catch(Exception ex) {}

        FileAsyncHttpResponseHandler handler = this.handler;
        if(handler != null)
            handler.onProgress(0L, 1L);
        if(handler != null)
            handler.onFailure(statusCode, headers, throwable, file);
    }

    @Override
    public void onProgress(long progress, long total) {
        if(handler != null)
            handler.onProgress(progress, total);
    }

    @Override
    public void onStart() {
        if(handler != null)
            handler.onStart();
    }

    @Override
    public void onSuccess(int i, Header headers[], File file) {
        if(handler != null)
            handler.onSuccess(i, headers, file);
    }
}
