/*
 * Closes out an offline download for CourseBookListFragment when login with the offline service
 * finishes, using the success value fixed at construction: it hides the dialog, clears the
 * downloading flag, toasts the result, reloads the collection and stops the download.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.core.CoreUtils;
import com.vallevel.standard.activity.sdk.R;

class CourseBookOfflineCallback implements LoginHelper.LoginWithOfflineServiceCallBack {

    private final CourseBookListFragment fragment;
    private final boolean success;

    public CourseBookOfflineCallback(CourseBookListFragment fragment, boolean success) {
        this.fragment = fragment;
        this.success = success;
    }


    @Override
    public void onFinish() {

        fragment.dismissDownloadDialog();
        fragment.downloading = false;
        int resID = success ? R.string.offline_download_success : R.string.offline_download_failed;

        if (!success) {

            // Only a failure clears the access token.
            fragment.accessToken = null;
        }

        String msg = CoreUtils.getString(resID, fragment.getActivity());
        fragment.showToast(msg);

        fragment.collectionManager.reload();
        fragment.stopDownload(null);
    }
}
