package com.vallevel.activity.zoom;

import android.graphics.Bitmap;

/**
 * Runnable that shows a captured bitmap as the course book logo when run.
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
        activity.showCourseBookLogo(bitmap);
    }
}
