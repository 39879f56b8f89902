/*
 * Image-loading listener that closes the activity's progress dialog once a load ends, whether it
 * completed or failed. Start and cancel events are ignored, so a cancelled load leaves the dialog
 * as it is here.
 */
package com.vallevel.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SessionContentImageListener implements ImageLoadingListener {
    final SessionContentV3Activity activity;

    SessionContentImageListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        this.activity.hideDialogProgress();
    }

    /**
     * Failure is handled the same as completion, and the fail reason is not inspected.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        this.activity.hideDialogProgress();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
