/*
 * Cancel listener that stops the PDF download and then closes the viewer when its dialog is
 * cancelled.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class ViewPdfCancelListener implements DialogInterface.OnCancelListener {
    final ViewPdfActivity activity;

    ViewPdfCancelListener(ViewPdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The download is cancelled before the activity closes.
        this.activity.getDownloader().cancel();
        this.activity.close();
    }
}
