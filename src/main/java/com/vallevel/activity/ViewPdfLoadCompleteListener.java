/*
 * PDF load completion listener with an empty loadComplete, so finishing a load with any page count
 * does nothing here.
 */
package com.vallevel.activity;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

class ViewPdfLoadCompleteListener implements OnLoadCompleteListener {
    final ViewPdfActivity activity;

    ViewPdfLoadCompleteListener(ViewPdfActivity activity) {
        this.activity = activity;
    }

    public void loadComplete(int i) {
    }
}
