/*
 * Supplies the activity's QR state to updateQrCode(): with no content it passes false and a null
 * bitmap, otherwise true and the bitmap held in qrBitmap.
 */
package com.vallevel.standard.service.activity;

import android.graphics.Bitmap;

import com.vallevel.standard.service.core.QrCodeEncoder;
import com.vallevel.standard.service.sdk.R;
import com.google.zxing.WriterException;

class WebPageQrGenerateRunnable implements Runnable {
	final WebPageWithZoomActivity.JsBridge host;

	WebPageQrGenerateRunnable(WebPageWithZoomActivity.JsBridge host) {
		this.host = host;
	}

	@Override
	public void run() {
		try {
			boolean isLoaded = false;
			Bitmap bitmap = null;
			// Null and empty content both count as nothing to encode.
			if (host.activity.qrCodeContent != null
					&& !"".equals(host.activity.qrCodeContent)) {
				// The QR bitmap is generated once and cached
				if (host.activity.qrBitmap == null) {
					host.activity.qrBitmap = QrCodeEncoder.encodeQrCode(
							host.activity.qrCodeContent, Math.round(host.activity
									.getResources().getDimension(
											R.dimen.qr_img_size)));
				}
				isLoaded = true;
				bitmap = host.activity.qrBitmap;
			}
			// A WriterException from encoding skips this call, so the QR state shown on the
			// activity stays as it was.
			host.activity.updateQrCode(isLoaded, bitmap);
		} catch (WriterException e) {
		}
	}
}
