/*
 * Ties image loading to the base helper's progress UI: a message shows when loading starts and is
 * dismissed on completion, failure or cancellation, and a failure also shows an empty-loading
 * message.
 */
package com.vallevel.activity.zoom;

import android.graphics.Bitmap;
import android.view.View;

import com.vallevel.standard.activity.sdk.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ProgressImageLoadingListener implements ImageLoadingListener{
    final SessionContentV3Activity activity;

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Shows a one-based position over the list size; with lastStatus 0 and 5 items it reads
        // "1/5".
        activity.getBaseHelper().showMessageDefault("", String.valueOf(activity.lastStatus+1) + "/" + String.valueOf(activity.itemList.size()));
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
        // The dialog is dismissed first, so the failure message is not covered by it.
        activity.getBaseHelper().dismissProgressDialog();
        activity.getBaseHelper().showMessageWithCode(activity.getString(R.string.message_loading_empty), 0);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        activity.getBaseHelper().dismissProgressDialog();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.getBaseHelper().dismissProgressDialog();
    }

    ProgressImageLoadingListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
}
