/*
 * Animation end listener that, when End gets false, reloads the current web view with empty
 * content, shows it and brings its full layout to the front; End(true) does nothing.
 */
package com.vallevel.activity.zoom;

import android.view.ViewGroup;
import android.webkit.WebView;

class NavigationEndCallback implements SessionContentV3Activity.AnimationEndListener {
    final SessionContentV3Activity activity;
    final boolean flag1;
    final boolean flag2;

    NavigationEndCallback(SessionContentV3Activity host, boolean animate, boolean hidden) {
        activity = host;
        flag1 = animate;
        flag2 = hidden;
    }

    @Override
    public void End(boolean flag) {
        if (flag) {
            return;
        }

        // Main or sub is chosen from isMainContent at call time; the same value picks the view to
        // show and the layout below.
        WebView webView = activity.isMainContent.booleanValue() ? activity.mainWebView : activity.subWebView;
        activity.loadWebViewContent(webView, null, "", false, flag1);

        if (activity.isMainContent) {
            activity.setWebViewVisible(activity.mainWebView, true);
        } else {
            activity.setWebViewVisible(activity.subWebView, true);
        }

        ViewGroup viewGroup;
        // flag2 picks the bottom full layout; for example, flag2 true with main content gives
        // mainBottomWebViewFullLayout.
        if (flag2) {
            viewGroup =
                    activity.isMainContent.booleanValue() ? activity.mainBottomWebViewFullLayout : activity.subBottomWebViewFullLayout;
        } else {
            viewGroup = activity.isMainContent.booleanValue() ? activity.mainWebViewFullLayout : activity.subWebViewFullLayout;
        }

        viewGroup.bringToFront();
        activity.applyContentBackground();
    }
}
