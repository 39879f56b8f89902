/*
 * Reports file download events to LoginWebActivity. Start, failure and success pass codes 2, 3 and
 * 4 to setProgressVisibility; DownloadStateRunnable treats these same values as downloading,
 * failed and install. Progress is turned into a speed and a time left, and these posts are
 * throttled through activity.downloadStartTime, which this handler both reads and updates.
 */
package com.vallevel.standard.service.activity;

import com.vallevel.standard.service.common.FileDownloadHandler;
import com.vallevel.standard.service.database.contract.DownloadProgressInfo;

import cz.msebera.android.httpclient.Header;

import java.io.File;

class DownloadProgressHandler extends FileDownloadHandler {
    final LoginWebActivity activity;
    final long startTime;

    DownloadProgressHandler(LoginWebActivity activity, File file, long startTime) {
        super(file);
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
        // 下载失败
        activity.setProgressVisibility(3);
    }

    @Override
    public void onProgress(long progress, long max) {
        // Units of progress per millisecond since startTime. For example, 500000 after 1000 ms
        // gives 500; with max 1500000 the time left is 1000000 / 500 = 2000 ms.
        float speed = 1.0f * progress / (System.currentTimeMillis() - startTime);
        long last = System.currentTimeMillis();

        // 隔一段时间更新一次显示
        if (last - activity.downloadStartTime > 1000) {
            DownloadProgressInfo progressInfo = new DownloadProgressInfo(max,
                    progress, (long) ((max - progress) / speed), speed);

            activity.postDownloadProgress(progressInfo);
            activity.downloadStartTime = last;
        }
    }

    @Override
    public void onStart() {
        // 下载中
        activity.setProgressVisibility(2);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        // 下载完成
        activity.setProgressVisibility(4);
    }
}
