/*
 * Passes each new scroll offset to a single ScrollCallback set through setOnScrollChangedListener.
 * Setting a callback replaces the earlier one, and null stops the reports.
 */
package com.vallevel.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll position change to one callback.
 */
public class CustomScrollView extends ScrollView {

    private ScrollCallback scrollCallback;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(ScrollCallback callback) {
        this.scrollCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base class handles the change first; the callback gets only the new offsets, not the
        // old ones.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollCallback != null) {
            scrollCallback.onScrollChanged(l, t);
        }
    }

    /**
     * Receives the new horizontal and vertical scroll offsets.
     */
    public interface ScrollCallback {
        void onScrollChanged(int x, int y);
    }
}
