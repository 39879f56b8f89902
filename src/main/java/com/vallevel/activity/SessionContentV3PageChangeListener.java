/*
 * PDF page change listener that shows the page position as a message. Page is zero-based, so page
 * 0 of 12 shows "1/12"; page + 1 is added before the string is joined.
 */
package com.vallevel.activity;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

class SessionContentV3PageChangeListener implements OnPageChangeListener {
    final SessionContentV3Activity activity;

    SessionContentV3PageChangeListener(SessionContentV3Activity sessionContentV3Activity) {
        this.activity = sessionContentV3Activity;
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        this.activity.getBaseHelper().showMessageWithCode(page + 1 + "/" + pageCount, 0);
    }
}
