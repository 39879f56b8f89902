/*
 * Click listener that ignores the clicked view and forwards every click to the activity's
 * onBackClicked method.
 */
package com.vallevel.activity;

import android.view.View;

class CertificateSessionsClickListener implements View.OnClickListener {
    final CertificateSessionsActivity_ activity;

    CertificateSessionsClickListener(CertificateSessionsActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackClicked();
    }
}
