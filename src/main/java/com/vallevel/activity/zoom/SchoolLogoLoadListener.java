/*
 * Passes a finished load of the school logo on to SessionContentV3Activity. Start, failure and
 * cancellation do nothing, so only a completed load changes the screen.
 */
package com.vallevel.activity.zoom;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Hands the loaded logo to the screen, which draws it into the corner of its view.
 */
class SchoolLogoLoadListener implements ImageLoadingListener {
    final SessionContentV3Activity activity;

    SchoolLogoLoadListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap is dropped, so showSchoolLogo only ever receives an image that was
        // actually loaded.
        if (loadedImage != null) {
            activity.showSchoolLogo(loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
