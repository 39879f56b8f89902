/*
 * Reports any PDF page load error by showing the doc_load_failed string through the base helper
 * with code 0. The failing page number and the error are not shown.
 */
package com.vallevel.activity.zoom;

import com.vallevel.standard.activity.sdk.R;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

class SessionPdfErrorListener implements OnPageErrorListener {
    final SessionContentV3Activity activity;

    SessionPdfErrorListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void onPageError(int page, Throwable error) {
        this.activity.getBaseHelper().showMessageWithCode(this.activity.getResources().getString(R.string.doc_load_failed), 0);
    }
}
