package com.vallevel.standard.service.activity;

import android.graphics.Bitmap;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.QrCodeEncoder;
import com.vallevel.standard.service.sdk.R;

/**
 * Opens the local server's site once the files are ready and the service runs, with a QR code of
 * its address for the devices that join; with reload, a server page already shown is reloaded.
 */
class LoginQrTask implements Runnable {
    final LoginWebActivity activity;
    final boolean reload;

    LoginQrTask(LoginWebActivity activity, boolean reload) {
        this.activity = activity;
        this.reload = reload;
    }

    @Override
    public void run() {
        activity.dismissProgressDialog();
        // When reloading a server page that is already shown, the page is only reloaded and no new
        // QR code is made.
        if (reload && activity.isExternalUrl()) {
            activity.webView.reload();
            return;
        }

        String url = Utils.getOrigin() + "/";
        activity.loadUrl(url, false);
        Bitmap bitmap = null;
        try {
            // The QR size comes from the qr_img_size dimension, rounded to whole pixels.
            bitmap = QrCodeEncoder.encodeQrCode(url, Math.round(activity.getResources().getDimension(R.dimen.qr_img_size)));
        } catch (Exception e) {
        }
        // A failed encoding leaves the bitmap null, so false is passed along with it.
        activity.updateQrCode(bitmap != null, bitmap);
    }
}
