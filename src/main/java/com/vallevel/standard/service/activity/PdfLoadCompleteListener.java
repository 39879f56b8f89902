/*
 * Receives the PDF viewer's load-complete callback with the page count and does nothing with it.
 */
package com.vallevel.standard.service.activity;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

class PdfLoadCompleteListener implements OnLoadCompleteListener {
    final WebPageActivity activity;

    PdfLoadCompleteListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadComplete(int nbPages) {
    }
}
