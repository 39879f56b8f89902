/*
 * Hides the activity's loading bar when an image load completes or fails; start and cancel events
 * do nothing, so a cancelled load leaves the bar as it was.
 */
package com.vallevel.activity.zoom;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadingCallback implements ImageLoadingListener {
    final SessionContentV3Activity activity;

    ImageLoadingCallback(SessionContentV3Activity host) {
        activity = host;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // No-op
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.hideLoadingBar();
    }

    /**
     * Failure is handled the same as completion so the bar does not stay up after an error.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.hideLoadingBar();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // No-op
    }
}
