package com.vallevel.activity.zoom;

import android.graphics.Bitmap;

/**
 * Runnable that applies a captured bitmap as the content image when run.
 */
class BitmapRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final Bitmap bitmap;

    BitmapRunnable(SessionContentV3Activity_ host, Bitmap bmp) {
        activity = host;
        bitmap = bmp;
    }

    @Override
    public void run() {
        activity.applyContentImage(bitmap);
    }
}
