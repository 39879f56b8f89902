/*
 * Offline-download completion callback that resets the session list fragment it reaches through
 * its wrapper. It closes the progress dialog, clears the downloading flag and reloads page data
 * with loadPage(-1, ""). It then shows the download-success toast and sets downloadTimestamp back
 * to null.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.core.CoreUtils;
import com.vallevel.standard.activity.sdk.R;

class SessionListOfflineCallback implements LoginHelper.LoginWithOfflineServiceCallBack {
    final OfflineDownloadCallback wrapper;

    SessionListOfflineCallback(OfflineDownloadCallback wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onFinish() {
        this.wrapper.fragment.getBaseHelper().dismissProgressDialog();
        this.wrapper.fragment.downloading = false;
        this.wrapper.fragment.sessionDataManager.loadPage(-1, "");
        this.wrapper.fragment.showToast(CoreUtils.getString(R.string.offline_download_success, this.wrapper.fragment.getActivity()));
        this.wrapper.fragment.downloadTimestamp = null;
    }
}
