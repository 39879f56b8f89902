/*
 * Calls WebViewResizer.resizeWebViews each time the observed view tree completes a layout pass
 * while this listener is registered.
 */
package com.vallevel.core;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final WebViewResizer owner;

    LayoutListener(WebViewResizer resizer) {
        owner = resizer;
    }

    @Override
    public void onGlobalLayout() {
        owner.resizeWebViews();
    }
}
