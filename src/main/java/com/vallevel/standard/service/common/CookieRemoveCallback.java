/*
 * Adapts the ValueCallback of asynchronous cookie removal to a DoneCallback, ignoring the removal
 * result and continuing the chain once removal completes.
 */
package com.vallevel.standard.service.common;

import android.webkit.ValueCallback;

final class CookieRemoveCallback implements ValueCallback<Boolean> {
    final CookieHelper.DoneCallback callback;

    CookieRemoveCallback(CookieHelper.DoneCallback callback)
    {
        super();
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(Boolean result) {
        if (callback != null)
            callback.onDone();
    }
}
