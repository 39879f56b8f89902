/*
 * Completion step that clears cookies through CoreUtils.clearCookies and then runs the next
 * handler, if there is one, so steps can be chained.
 */
package com.vallevel.core;

import android.webkit.CookieManager;

final class CookieClearCallback implements CoreUtils.CompletionHandler {
    final CookieManager cookieManager;
    final CoreUtils.CompletionHandler callback;

    CookieClearCallback(CookieManager mgr, CoreUtils.CompletionHandler next) {
        cookieManager = mgr;
        callback = next;
    }

    @Override
    public void onComplete() {
        CoreUtils.clearCookies(cookieManager);

        if (callback != null) {
            callback.onComplete();
        }
    }
}
