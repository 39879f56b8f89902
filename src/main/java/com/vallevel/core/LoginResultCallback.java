/*
 * Ends a re-login started by OfflineSyncTask. Success and failure are handled the same way: the
 * loading indicator for the task's context is hidden and the current offline status is broadcast.
 */
package com.vallevel.core;

import com.vallevel.api.LoginHelper;
import com.vallevel.api.domain.LoginUser;

class LoginResultCallback implements LoginHelper.LoginCallBack {
    final OfflineSyncTask owner;

    LoginResultCallback(OfflineSyncTask self) {
        owner = self;
    }

    @Override
    public void onFailure(int statusCode, String content) {
        CoreUtils.dismissLoading(owner.context);
        NetStateReceiver.sendOfflineStatusBroadcast(owner.context);
    }

    @Override
    public void onSuccess(int statusCode, LoginUser loginUser, int mode) {
        CoreUtils.dismissLoading(owner.context);
        NetStateReceiver.sendOfflineStatusBroadcast(owner.context);
    }
}
