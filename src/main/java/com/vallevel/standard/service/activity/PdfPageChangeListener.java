/*
 * Shows a short toast with the page position each time the PDF viewer changes page. The page
 * number is zero-based, so page 0 of 12 reads 1/12.
 */
package com.vallevel.standard.service.activity;

import android.widget.Toast;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

class PdfPageChangeListener implements OnPageChangeListener {
    final WebPageActivity activity;

    PdfPageChangeListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        activity.app.showToast((page + 1) + "/" + pageCount, Toast.LENGTH_SHORT);
    }
}
