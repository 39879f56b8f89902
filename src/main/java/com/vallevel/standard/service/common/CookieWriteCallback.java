/*
 * Second step of the cookie sync chain: after the store is cleared, writes the stored cookies into
 * the CookieManager, flushes them, and then notifies the caller's callback if there is one.
 */
package com.vallevel.standard.service.common;

import android.webkit.CookieManager;

import java.util.List;

final class CookieWriteCallback implements CookieHelper.DoneCallback {
    final CookieHelper.DoneCallback callback;
    final List cookies;
    final CookieManager cookieManager;

    CookieWriteCallback(CookieManager writeCookies, List cookies, CookieHelper.DoneCallback callback)
    {
        super();
        this.cookieManager = writeCookies;
        this.cookies = cookies;
        this.callback = callback;
    }

    @Override
    public void onDone() {
        CookieHelper.writeCookies(cookieManager, cookies);
        if (callback != null)
            callback.onDone();
    }
}
