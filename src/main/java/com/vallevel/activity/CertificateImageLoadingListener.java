/*
 * Hides the certificate activity's progress indicator once an image load through the image loader
 * ends, whether it completes or fails; the start and cancel events change nothing.
 */
package com.vallevel.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CertificateImageLoadingListener implements ImageLoadingListener {
    final CertificateEarnImgActivity activity;

	CertificateImageLoadingListener(CertificateEarnImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {

	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		activity.hideProgress();
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		activity.hideProgress();
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {

	}

}
