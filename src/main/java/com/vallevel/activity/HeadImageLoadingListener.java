/*
 * Image loader callback for the student's head image; only a completed load acts, and it makes the
 * target view visible, while start, failure and cancel do nothing.
 */
package com.vallevel.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows the student's head image once its photo has loaded.
 */
class HeadImageLoadingListener implements ImageLoadingListener {
    final SessionContentV3Activity activity;

    HeadImageLoadingListener(SessionContentV3Activity activity) {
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
        // The bitmap is not used here; the view handed back by the loader is shown, and a null
        // view is skipped.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
