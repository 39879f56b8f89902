/*
 * Closes the certificate list screen by finishing the held activity when the bound view is
 * clicked.
 */
package com.vallevel.activity;

import android.view.View;

class CertificateListCloseListener implements View.OnClickListener
{
    final CertificateListActivity activity;
    
    CertificateListCloseListener(final CertificateListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.finish();
    }
}
