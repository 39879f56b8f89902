/*
 * Reacts to the outcome of connecting to the offline service before a course book download. Both
 * outcomes first close the progress dialog. Failure then shows a retry toast, while success opens
 * the download dialog and picks the next step from the fragment's shared accessToken.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.OfflineServiceManager;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.standard.activity.sdk.R;

class CourseBookOfflineCallback2 implements OfflineServiceManager.ConnectCallback {
    final CourseBookListFragment fragment;
    final View view;
    final CourseBookSimpleResponse response;

    CourseBookOfflineCallback2(CourseBookListFragment fragment, View view, CourseBookSimpleResponse response) {
        this.fragment = fragment;
        this.view = view;
        this.response = response;
    }

    @Override
    public void Failed() {
        this.fragment.getBaseHelper().dismissProgressDialog();
        this.fragment.showToast(CoreUtils.getString(R.string.offline_download_failed_try, this.fragment.getActivity()));
    }

    @Override
    public void Success() {
        this.fragment.getBaseHelper().dismissProgressDialog();
        this.fragment.showDownloadDialog(this.view);
        // A null or empty token leads to loginForDownload first; any other value goes straight to
        // checkHasLink with that token.
        if (this.fragment.accessToken == null || this.fragment.accessToken.equals("")) {
            this.fragment.loginForDownload(this.response, this.view);
        } else {
            this.fragment.checkHasLink(this.response, this.fragment.accessToken, this.view);
        }
    }
}
