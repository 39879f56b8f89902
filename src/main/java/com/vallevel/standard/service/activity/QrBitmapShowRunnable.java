/*
 * Swaps the loading view for the QR image on the handler's thread: it hides the loading view,
 * shows the image view and sets the bitmap built by QrBitmapLoadRunnable.
 */
package com.vallevel.standard.service.activity;

import android.graphics.Bitmap;
import android.view.View;

class QrBitmapShowRunnable implements Runnable {
    final QrBitmapLoadRunnable task;
    final Bitmap bitmap;

    QrBitmapShowRunnable(QrBitmapLoadRunnable task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        task.activity.loadingView.setVisibility(View.GONE);
        task.activity.qrImageView.setVisibility(View.VISIBLE);
        task.activity.qrImageView.setImageBitmap(bitmap);
    }
}
