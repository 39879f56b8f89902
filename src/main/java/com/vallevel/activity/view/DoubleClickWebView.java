package com.vallevel.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Frame around a WebView that zooms it one step in on a double tap, and back out on the next.
 * Touches still reach the WebView.
 */
public class DoubleClickWebView extends FrameLayout {

    private WebView webView;
    private final GestureDetector gestureDetector;

    public DoubleClickWebView(Context context) {
        this(context, null);
    }

    public DoubleClickWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new DoubleTapListener(this));
    }

    /**
     * Moves the WebView into this frame, filling it.
     */
    public void setWebView(WebView webView) {
        // The previous WebView is only removed from this frame, not destroyed.
        if (this.webView != null) {
            removeView(this.webView);
        }
        this.webView = webView;
        // A view can have only one parent, and addView throws IllegalStateException otherwise, so
        // it is detached first.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    void handleDoubleTap(MotionEvent e) {
        if (webView == null) {
            return;
        }
        // At the smallest scale a tap zooms in one step. At any larger scale it zooms out one
        // step, so taps alternate.
        if (webView.canZoomOut()) {
            webView.zoomOut();
        } else {
            webView.zoomIn();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored and the event is always passed on, so the WebView still
        // gets scrolls and taps.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
