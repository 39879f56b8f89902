package com.vallevel.core;

import android.webkit.CookieManager;

/**
 * Clears cookies, then calls the next handler if there is one.
 */
final class CookieClearCallback implements SessionHelper.CompletionHandler {
    final CookieManager cookieManager;
    final SessionHelper.CompletionHandler callback;

    CookieClearCallback(CookieManager mgr, SessionHelper.CompletionHandler next) {
        cookieManager = mgr;
        callback = next;
    }

    @Override
    public void onComplete() {
        SessionHelper.clearCookies(cookieManager);

        if (callback != null) {
            callback.onComplete();
        }
    }
}
