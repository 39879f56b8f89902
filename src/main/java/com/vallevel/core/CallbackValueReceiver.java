/*
 * Adapts a WebView Boolean ValueCallback to a CompletionHandler: the received value is ignored,
 * and a null handler is skipped.
 */
package com.vallevel.core;

import android.webkit.ValueCallback;

final class CallbackValueReceiver implements ValueCallback<Boolean> {
    final CoreUtils.CompletionHandler callback;

    CallbackValueReceiver(CoreUtils.CompletionHandler next) {
        callback = next;
    }

    @Override
    public void onReceiveValue(Boolean aBoolean) {
        if (callback != null) {
            callback.onComplete();
        }
    }
}
