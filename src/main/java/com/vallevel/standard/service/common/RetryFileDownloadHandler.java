/*
 * Handles one file download of a DownloadTask. On success it clears the owner's current file path,
 * counts the file as processed and logs a detail. On failure it deletes the partial file and asks
 * the owner to download again with retryCount plus one, until maxRetries is reached or the task is
 * aborted. Only the final failure updates the processed, not-found and failed counters, so retries
 * do not inflate them.
 */
package com.vallevel.standard.service.common;

import android.util.Log;

import com.vallevel.standard.service.database.bean.DownloadProgressDetailBase;

import cz.msebera.android.httpclient.Header;

import java.io.File;

/**
 * 文件下载回调类，如果下载失败，会重试下载
 */
class RetryFileDownloadHandler extends FileDownloadHandler {
    final DownloadTask owner;
    final int retryCount;
    final String key;
    final String type;
    final String url;
    /**
     * One-element out-parameter set to true on success; failure leaves it untouched.
     */
    final boolean success[];

    RetryFileDownloadHandler(DownloadTask owner, File file, int retryCount, String key, String type, String url, boolean success[])
    {
        super(file);
        this.owner = owner;
        this.retryCount = retryCount;
        this.key = key;
        this.type = type;
        this.url = url;
        this.success = success;
    }

    @Override
    public void onFailure(int statusCode, Header headers[], Throwable error, File file) {
        try {
            if(file.exists()) {
                file.delete();
            }
        } catch(Exception ex) {}

        // 未中止且未超过重试次数时重新下载
        if (!owner.aborted && retryCount < owner.maxRetries) {
            // With maxRetries 3 and a first attempt at retryCount 0, retries run at 1, 2 and 3,
            // and the failure at 3 is final, so there are up to four attempts.
            owner.downloadFile(key, type, retryCount + 1, url);
            return;
        }

        String s = "";
        // Status 0 means no HTTP response, such as a cancel. It is not counted as processed or
        // failed when the task was aborted.
        if(statusCode != 0 || !owner.aborted)
        {
            owner.processedFiles++;
            if(statusCode == 404){
                owner.notFoundFiles++;
            } else {
                // Any status other than 404, including 0 when the task was not aborted, counts as
                // failed.
                owner.failedFiles++;
            }
            try {
                // When error is null, the exception is swallowed and the message stays empty.
                s = error.getMessage();
            } catch (Exception ex){}
            DownloadProgressDetailBase okProgress = owner.progressWriter.createFileDetail(type, key, s, String.valueOf(statusCode));
            owner.progressWriter.updateFileCounts(owner.progress, true, owner.totalFiles, owner.processedFiles, owner.failedFiles, owner.notFoundFiles, okProgress);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], File file) {
        Log.d("eqlservice", key);
        // 文件下载成功，清空正在下载的文件路径
        owner.currentFilePath = "";
        // Counted once per file, since failed attempts before a success never reached the
        // counters.
        owner.processedFiles++;
        // 下载成功进行日志输出
        DownloadProgressDetailBase okProgress = owner.progressWriter.createFileDetail(type, key, "", String.valueOf(statusCode));
        owner.progressWriter.updateFileCounts(owner.progress, true, owner.totalFiles, owner.processedFiles, owner.failedFiles, owner.notFoundFiles, okProgress);
        success[0] = true;
    }
}
