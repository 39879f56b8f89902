package com.vallevel.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.vallevel.standard.activity.sdk.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Listens to the loading of an e-book page image and drives the progress UI of the session content
 * activity. Start shows a page counter, and failure, completion and cancellation each close the
 * progress dialog.
 */
class SessionContentImageLoadingListener implements ImageLoadingListener {
    final SessionContentV3Activity activity;

    SessionContentImageLoadingListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String str, View view) {
        // The counter is one-based: an ebookIndex of 0 with 5 pages shows "1/5".
        this.activity.getBaseHelper().showMessageDefault("", String.valueOf(activity.ebookIndex.intValue() + 1) + "/" + String.valueOf(activity.ebookPages.size()));
    }

    @Override
    public void onLoadingFailed(String str, View view, FailReason failReason) {
        this.activity.getBaseHelper().dismissProgressDialog();
        // Failure also shows the loading-empty message with code 0.
        this.activity.getBaseHelper().showMessageWithCode(this.activity.getString(R.string.message_loading_empty), 0);
    }

    @Override
    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        this.activity.getBaseHelper().dismissProgressDialog();
    }

    @Override
    public void onLoadingCancelled(String str, View view) {
        this.activity.getBaseHelper().dismissProgressDialog();
    }
}
