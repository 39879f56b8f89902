package com.vallevel.activity.zoom;

import android.graphics.Bitmap;

/**
 * Runnable that shows a captured bitmap as the school logo when run.
 */
class BitmapUpdateRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final Bitmap bitmap;

    BitmapUpdateRunnable(SessionContentV3Activity_ host, Bitmap bmp) {
        activity = host;
        bitmap = bmp;
    }

    @Override
    public void run() {
        activity.showSchoolLogo(bitmap);
    }
}
