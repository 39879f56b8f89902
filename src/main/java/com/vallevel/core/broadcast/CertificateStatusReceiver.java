/*
 * Receiver on the "certificateStatus" action that reports true on every delivery. It ignores any
 * certificate data attached by sendCertificateData.
 */
package com.vallevel.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CertificateStatusReceiver extends BroadcastReceiver {
    final BroadcastManager manager;
    final ResultCallback<Boolean> callback;

    CertificateStatusReceiver(BroadcastManager manager, ResultCallback<Boolean> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any broadcast on the action yields true, and nothing is reported when there is no
        // callback.
        if (this.callback != null) this.callback.onResult(true);
    }
}
