/*
 * Runnable that holds an activity and a list captured at construction and, when run, passes both
 * to the activity's static access$7800 helper.
 */
package com.vallevel.activity;

import java.util.List;

class CertificateSessionsListRunnable implements Runnable {
    final CertificateSessionsActivity_ activity;
    final List items;

    CertificateSessionsListRunnable(CertificateSessionsActivity_ activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        CertificateSessionsActivity_.access$7800(this.activity, this.items);
    }
}
