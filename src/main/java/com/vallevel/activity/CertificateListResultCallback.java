/*
 * Turns a boolean result into the next step for the certificate list. True starts
 * loadCertificates; false clears isLoading and reports code 0 with an empty message.
 */
package com.vallevel.activity;

import com.vallevel.core.CallbackHolder;

class CertificateListResultCallback implements CallbackHolder.BooleanResultCallback {
    final CertificateListActivity activity;

    CertificateListResultCallback(CertificateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            this.activity.loadCertificates();
            return;
        }
        this.activity.isLoading = false;
        this.activity.onCertificatesLoaded(0, "");
    }
}
