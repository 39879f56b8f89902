/*
 * Keeps a host's web views sized to the part of the window that is still visible, for example
 * above a soft keyboard. attach registers a global layout listener on the host's root view.
 * resizeWebViews compares the visible height with the last one handled. When more than a quarter
 * of the window is hidden, it shrinks the parent's height by the hidden share, then re-hides the
 * system UI and applies that height to every web view.
 */
package com.vallevel.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import java.util.List;

public class WebViewResizer
{
    private Host host;

    /**
     * Visible height at the last resize. It starts at 0, so the first layout with a visible frame
     * always resizes.
     */
    private int lastHeight;

    private WebViewResizer(Host host)
    {
        this.host = host;

        host.getRootView2().getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
    }

    private int getVisibleHeight()
    {
        final Rect rect = new Rect();

        host.getWebView().getWindowVisibleDisplayFrame(rect);

        return rect.bottom - rect.top;
    }

    public static void attach(Host host)
    {
        new WebViewResizer(host);
    }

    final void resizeWebViews()
    {
        int visibleHeight = getVisibleHeight();

        if (visibleHeight == lastHeight)
        {
            return;
        }

        View webViewParent = (View) host.getWebView().getParent();

        int parentHeight = webViewParent.getHeight();

        // lastHeight is not updated here, so a parent that has not been laid out yet is tried
        // again on the next layout.
        if (parentHeight <= 0)
        {
            return;
        }

        View rootView = host.getWebView().getRootView();

        int rootHeight = rootView.getHeight();

        int heightDiff = rootHeight - visibleHeight;

        // a large difference means the soft keyboard is covering part of the window
        if (heightDiff > rootHeight / 4)
        {
            // The hidden height is scaled by the parent's share of the root. For example, with
            // root 2000, visible 1200 and parent 1800, the difference of 800 is over 500, so the
            // parent height becomes 1800 − 800 × 0.9 = 1080.
            parentHeight -= (int) (heightDiff * (parentHeight * 1.0f / rootHeight));
        }

        CoreUtils.hideSystemUi(host.getWindow2());

        for (WebView webView : host.getWebViews())
        {
            ViewGroup.LayoutParams params = webView.getLayoutParams();

            params.height = parentHeight;

            webView.requestLayout();
        }

        lastHeight = visibleHeight;
    }

    public interface Host
    {
        View getRootView2();

        List<WebView> getWebViews();

        WebView getWebView();

        Window getWindow2();
    }
}
