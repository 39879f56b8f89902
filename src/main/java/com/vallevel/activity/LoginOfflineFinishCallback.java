/*
 * Runs when the offline-service login started by StudentLoginCallback finishes, and then starts
 * the session in that callback's activity.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;

class LoginOfflineFinishCallback implements LoginHelper.LoginWithOfflineServiceCallBack {
    final StudentLoginCallback owner;

    LoginOfflineFinishCallback(StudentLoginCallback studentLoginCallback) {
        this.owner = studentLoginCallback;
    }

    @Override // com.vallevel.api.LoginHelper.LoginWithOfflineServiceCallBack
    public void onFinish() {
        this.owner.activity.startSession();
    }
}
