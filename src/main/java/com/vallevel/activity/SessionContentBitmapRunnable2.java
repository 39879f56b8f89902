/*
 * Runnable that holds a bitmap captured at construction and, when run, passes it to
 * SessionContentV3Activity_.access$14000 with the activity.
 */
package com.vallevel.activity;

import android.graphics.Bitmap;

class SessionContentBitmapRunnable2 implements Runnable {
    final SessionContentV3Activity_ activity;
    final Bitmap bitmap;

    SessionContentBitmapRunnable2(SessionContentV3Activity_ sessionContentV3Activity_, Bitmap bitmap) {
        this.activity = sessionContentV3Activity_;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        SessionContentV3Activity_.access$14000(this.activity, this.bitmap);
    }
}
