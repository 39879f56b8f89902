/*
 * When the PDF viewer fails to render a page, shows a short toast with the doc_load_failed string
 * resource. The page number and the error are neither shown nor logged.
 */
package com.vallevel.standard.service.activity;

import android.widget.Toast;

import com.vallevel.standard.service.sdk.R;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

class PdfPageErrorListener implements OnPageErrorListener {
    final WebPageActivity activity;

    PdfPageErrorListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageError(int page, Throwable t) {
        activity.app.showToast(activity.getResources().getString(R.string.doc_load_failed), Toast.LENGTH_SHORT);
    }
}
