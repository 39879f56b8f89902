/*
 * Runnable that holds a bitmap and, when run, passes it to SessionContentV3Activity_.access$10000
 * along with the activity.
 */
package com.vallevel.activity;

import android.graphics.Bitmap;

class SessionContentBitmapRunnable implements Runnable {
    final SessionContentV3Activity_ activity;
    final Bitmap bitmap;

    SessionContentBitmapRunnable(SessionContentV3Activity_ activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.access$10000(this.activity, this.bitmap);
    }
}
