/*
 * Shows the page position as a one-based counter. Because page + 1 is added before the string
 * join, page 0 of 12 becomes "1/12".
 */
package com.vallevel.activity.zoom;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

class SessionPageChangeListener implements OnPageChangeListener {
    final SessionContentV3Activity activity;

    SessionPageChangeListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void onPageChanged(int page, int pageCount) {
        this.activity.getBaseHelper().showMessageWithCode(page + 1 + "/" + pageCount, 0);
    }
}
