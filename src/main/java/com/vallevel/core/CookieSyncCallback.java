/*
 * Completion step that syncs the given cookie list into the CookieManager and then runs the next
 * handler, if set. Its own step always finishes before the next one starts.
 */
package com.vallevel.core;

import android.webkit.CookieManager;

import java.util.List;

final class CookieSyncCallback implements CoreUtils.CompletionHandler {
    final CookieManager cookieManager;
    final List cookies;
    final CoreUtils.CompletionHandler callback;

    CookieSyncCallback(CookieManager mgr, List all, CoreUtils.CompletionHandler next) {
        cookieManager = mgr;
        cookies = all;
        callback = next;
    }

    @Override
    public void onComplete() {
        CoreUtils.syncCookies(cookieManager, cookies);

        if (callback != null) {
            callback.onComplete();
        }
    }
}
