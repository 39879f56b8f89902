package com.vallevel.core.zoom;

import com.vallevel.standard.service.permission.PermissionUtils;

/**
 * Goes on with the Zoom start once the meeting permissions are answered.
 */
class ZoomPermissionListener implements PermissionUtils.PermissionListener {
    final ZoomStartBaseActivity activity;

    ZoomPermissionListener(ZoomStartBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void Failed() {
        activity.onPermissionFailed();
    }

    @Override
    public void Success() {
        // Both outcomes go to abstract hooks, so each subclass decides what a denial means.
        activity.onReady();
    }
}
