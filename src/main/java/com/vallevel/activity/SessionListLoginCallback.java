/*
 * Reacts to the start of the offline service before a session is opened. On success it logs in
 * through the offline service with the fragment's user name, password, school id and role. On
 * failure it shows the startup-failed message and closes the progress dialog.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.OfflineServiceManager;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.sdk.R;

class SessionListLoginCallback implements OfflineServiceManager.ConnectCallback {
    final SessionListNewFragment fragment;
    final Session2 item;

    SessionListLoginCallback(SessionListNewFragment fragment, Session2 item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void Success() {
        LoginHelper.LoginWithOfflineService(this.fragment.userName, this.fragment.password, this.fragment.schoolId, this.fragment.role, false, this.fragment.getActivity(), new LoginOfflineCallback(this));
    }

    @Override
    public void Failed() {
        this.fragment.getBaseHelper().showMessageWithCode(CoreUtils.getString(R.string.offline_service_startup_failed, this.fragment.getActivity()), 0);
        this.fragment.getBaseHelper().dismissProgressDialog();
    }
}
