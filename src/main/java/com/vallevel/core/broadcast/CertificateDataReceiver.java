/*
 * Receiver that registerCertificateData attaches to the "certificateStatus" action. It reads the
 * "certificateData" extra and hands it to the optional callback.
 */
package com.vallevel.core.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallevel.domain.CertificateStudentResponse;

class CertificateDataReceiver extends BroadcastReceiver {
    final BroadcastManager manager;
    final ResultCallback<CertificateStudentResponse> callback;

    CertificateDataReceiver(BroadcastManager manager, ResultCallback<CertificateStudentResponse> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra is absent on broadcasts from sendCertificateStatus, which gives null here. A
        // value of another type fails the cast with ClassCastException.
        CertificateStudentResponse data = (CertificateStudentResponse) intent.getSerializableExtra("certificateData");
        if (this.callback != null) this.callback.onResult(data);
    }
}
