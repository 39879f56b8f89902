/*
 * PDF page-error listener that shows the document-load-failed message with code 0. The same
 * message appears whichever page failed and whatever the error was.
 */
package com.vallevel.activity;

import com.vallevel.standard.activity.sdk.R;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

class SessionPageErrorListener implements OnPageErrorListener {

    final SessionContentV3Activity activity;

    SessionPageErrorListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void onPageError(int paramInt, Throwable paramThrowable) {
        activity.getBaseHelper().showMessageWithCode(activity.getResources().getString(R.string.doc_load_failed),
                0);
    }
}
