/*
 * Receives a broadcast, reads three extras whose keys are the package name followed by HttpService
 * suffixes, and posts a LoginResultRunnable carrying them to the activity's UI handler.
 */
package com.vallevel.standard.service.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallevel.standard.service.core.HttpService;

class LoginWebBroadcastReceiver extends BroadcastReceiver {
    final LoginWebActivity activity;

    LoginWebBroadcastReceiver(LoginWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras fall back to status 0 and remote true, and the message string is null
        // when absent.
        final int status = intent.getIntExtra(
                activity.getPackageName() + HttpService.studentStatusSuffix, 0);
        final boolean remote = intent.getBooleanExtra(
                activity.getPackageName() + HttpService.studentChangedSuffix, true);
        final String errorMessage = intent.getStringExtra(activity
                .getPackageName() + HttpService.studentOldUrlSuffix);

        // Posting moves the result handling off the receiver callback and onto the handler's
        // thread.
        activity.uiHandler
                .post(new LoginResultRunnable(this, status, remote, errorMessage));

    }

}
