/*
 * Offline login callback that, when login finishes, opens the captured session and then closes the
 * progress dialog.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.domain.Session2;

class SessionLoginOfflineCallback implements LoginHelper.LoginWithOfflineServiceCallBack {
    final SessionListNewFragment fragment;
    final Session2 item;

    SessionLoginOfflineCallback(SessionListNewFragment fragment, Session2 item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onFinish() {
        this.fragment.openSession(this.item);
        this.fragment.getBaseHelper().dismissProgressDialog();
    }
}
