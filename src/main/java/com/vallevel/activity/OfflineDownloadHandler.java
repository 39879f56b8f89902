package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.sdk.R;

import cz.msebera.android.httpclient.Header;

/**
 * The end of a lesson download on the course book info screen: the progress polling stops and the
 * lessons are shown again with their new state.
 */
class OfflineDownloadHandler implements ResponseCallback {
    final CourseBookInfoActivity activity;

    OfflineDownloadHandler(CourseBookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // isDownloading is cleared on both outcomes, so another download can start whether this
        // one failed or not.
        activity.isDownloading = false;
        activity.dismissLoading();
        activity.showToast(activity.getResources().getString(R.string.offline_download_failed));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.isDownloading = false;
        activity.dismissLoading();
        activity.showToast(activity.getResources().getString(R.string.offline_download_success));
        // Only a successful download marks the lessons; a failure leaves their state as it was.
        activity.markDownloaded();
    }
}
