/*
 * Load-complete listener with an empty body, so finishing a PDF load runs no activity code.
 */
package com.vallevel.activity.zoom;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

class SessionPdfLoadListener implements OnLoadCompleteListener {
    final SessionContentV3Activity activity;

    SessionPdfLoadListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void loadComplete(int pageCount) {
    }
}
