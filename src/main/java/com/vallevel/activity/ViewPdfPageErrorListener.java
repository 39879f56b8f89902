/*
 * When a PDF page fails, shows the activity's load error with false, ignoring the page number and
 * the exception.
 */
package com.vallevel.activity;

import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

class ViewPdfPageErrorListener implements OnPageErrorListener {
    final ViewPdfActivity activity;

    ViewPdfPageErrorListener(ViewPdfActivity activity) {
        this.activity = activity;
    }

    public void onPageError(int i, Throwable th) {
        this.activity.showLoadError(false);
    }
}
