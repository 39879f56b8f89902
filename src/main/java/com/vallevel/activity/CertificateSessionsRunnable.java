/*
 * Runnable that, when run, calls the activity's static access$7700 helper with the captured
 * activity.
 */
package com.vallevel.activity;

class CertificateSessionsRunnable implements Runnable {
    final CertificateSessionsActivity_ activity;

    CertificateSessionsRunnable(CertificateSessionsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CertificateSessionsActivity_.access$7700(this.activity);
    }
}
