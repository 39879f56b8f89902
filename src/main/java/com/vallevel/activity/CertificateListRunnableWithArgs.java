/*
 * Captures an activity, an int and a string at construction, then on run() passes all three
 * unchanged, in that order, to CertificateListActivity_.callSuperOnCertificatesLoaded.
 */
package com.vallevel.activity;

class CertificateListRunnableWithArgs implements Runnable {
    final CertificateListActivity_ activity;
    final int index;
    final String text;

    CertificateListRunnableWithArgs(CertificateListActivity_ certificateListActivity_, int i, String str) {
        this.activity = certificateListActivity_;
        this.index = i;
        this.text = str;
    }

    public void run() {
        CertificateListActivity_.callSuperOnCertificatesLoaded(this.activity, this.index, this.text);
    }
}
