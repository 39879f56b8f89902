/*
 * Holds an activity and a search string so a later run() can hand both, unchanged, to
 * CertificateListActivity_.callSuperApplySearch.
 */
package com.vallevel.activity;

class CertificateListRunnable implements Runnable {
    final CertificateListActivity_ activity;
    final String value;

    CertificateListRunnable(CertificateListActivity_ certificateListActivity_, String s) {
        this.activity = certificateListActivity_;
        this.value = s;
    }

    public void run() {
        CertificateListActivity_.callSuperApplySearch(this.activity, this.value);
    }
}
