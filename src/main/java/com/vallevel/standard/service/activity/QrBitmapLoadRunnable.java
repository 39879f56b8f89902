/*
 * Builds the QR bitmap for the activity's qrCodeContent at the qr_img_size dimension, rounded to
 * whole pixels, then posts QrBitmapShowRunnable to display it. Any exception is swallowed, so
 * nothing is posted on failure.
 */
package com.vallevel.standard.service.activity;

import android.graphics.Bitmap;

import com.vallevel.standard.service.core.QrCodeEncoder;
import com.vallevel.standard.service.sdk.R;

class QrBitmapLoadRunnable implements Runnable {
    final QRDetailsActivity_v2 activity;

    QrBitmapLoadRunnable(QRDetailsActivity_v2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Bitmap bitmap = QrCodeEncoder.encodeQrCode(activity.qrCodeContent,
                    Math.round(activity.getResources().getDimension(R.dimen.qr_img_size)));
            activity.handler.post(new QrBitmapShowRunnable(this, bitmap));
        } catch (Exception e) {
        }
    }
}
