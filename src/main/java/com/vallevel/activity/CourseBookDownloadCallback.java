/*
 * Receives the outcome of an offline-service connection for one book on behalf of the info
 * activity. Failure closes the progress dialog and shows a retry toast. Success closes the dialog
 * and cancels the activity's outstanding requests, then either checks the lesson link with the
 * stored access token or starts a login for the same book.
 */
package com.vallevel.activity;

import com.vallevel.core.OfflineServiceManager;
import com.vallevel.standard.activity.sdk.R;

/**
 * Handles the result of the offline download.
 */
class CourseBookDownloadCallback
    implements OfflineServiceManager.ConnectCallback
{
    final CourseBookInfoActivity activity;
    final String bookId;

    CourseBookDownloadCallback(final CourseBookInfoActivity activity, final String bookId) {
        this.activity = activity;
        this.bookId = bookId;
    }

    @Override
    public void Failed() {
        activity.getBaseHelper().dismissProgressDialog();
        activity.showToast(activity.getResources().getString(R.string.offline_download_failed_try));
    }

    @Override
    public void Success() {
        activity.getBaseHelper().dismissProgressDialog();
        activity.cancelRequests();

        // A null or empty token means there is nothing to check the link with, so login(bookId)
        // runs instead of checkLessonLink.
        if (activity.accessToken != null && !activity.accessToken.equals("")) {
            activity.checkLessonLink(activity.accessToken, bookId);
        } else {
            activity.login(bookId);
        }
    }
}
