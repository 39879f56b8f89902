/*
 * Runnable that, when run, calls the activity's static access$10000 helper with the activity it
 * was built with.
 */
package com.vallevel.activity;

class CertificateSessionsClearRunnable implements Runnable {
    final CertificateSessionsActivity_ activity;

    CertificateSessionsClearRunnable(CertificateSessionsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CertificateSessionsActivity_.access$10000(this.activity);
    }
}
