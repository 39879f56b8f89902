/*
 * Forwards each double tap detected by a GestureDetector to the DoubleClickWebView it was built
 * with.
 */
package com.vallevel.activity.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener
{
    final DoubleClickWebView webView;

    DoubleTapListener(final DoubleClickWebView i_view)
    {
        webView = i_view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        webView.handleDoubleTap(e);
        // The base implementation returns false, so the double tap is reported as not consumed.
        return super.onDoubleTap(e);
    }

}
