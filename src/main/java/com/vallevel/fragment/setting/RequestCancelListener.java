/*
 * Cancels the fragment's pending HTTP request when a dialog is cancelled, reading requestHandle at
 * cancel time so the request current then is stopped.
 */
package com.vallevel.fragment.setting;

import android.content.DialogInterface;

import com.loopj.android.http.RequestHandle;

class RequestCancelListener implements DialogInterface.OnCancelListener {
    final SettingBaseFragment fragment;

    RequestCancelListener(SettingBaseFragment settingFragment) {
        this.fragment = settingFragment;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface) {
        RequestHandle requestHandle = fragment.requestHandle;
        // Null means nothing is in flight; true lets a running request be interrupted.
        if (requestHandle != null) {
            requestHandle.cancel(true);
        }
    }
}
