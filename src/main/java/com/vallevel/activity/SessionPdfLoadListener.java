/*
 * PDF load-complete listener that does nothing when a document finishes loading, whatever the page
 * count.
 */
package com.vallevel.activity;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

class SessionPdfLoadListener implements OnLoadCompleteListener {

    final SessionContentV3Activity activity;

    SessionPdfLoadListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void loadComplete(int paramInt) {
    }
}
