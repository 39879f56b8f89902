/*
 * Runnable that holds a download progress value and, when run, hands it to
 * CourseBookListFragment_.callSuperShowDownloadProgress for its fragment.
 */
package com.vallevel.activity;

import com.vallevel.domain.DownloadProgress2;

class CourseBookRunnable implements Runnable {
    final CourseBookListFragment_ fragment;
    final DownloadProgress2 progress;

    CourseBookRunnable(CourseBookListFragment_ fragment, DownloadProgress2 downloadProgress2) {
        this.fragment = fragment;
        this.progress = downloadProgress2;
    }

    @Override
    public void run() {
        CourseBookListFragment_.callSuperShowDownloadProgress(this.fragment, this.progress);
    }
}
