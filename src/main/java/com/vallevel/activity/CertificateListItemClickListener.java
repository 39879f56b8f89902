/*
 * Item click handler for the certificate list that holds the activity but does nothing with a
 * clicked item, its position or its id.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.AdapterView;

class CertificateListItemClickListener implements AdapterView.OnItemClickListener
{
    final CertificateListActivity activity;
    
    CertificateListItemClickListener(final CertificateListActivity activity) {
        this.activity = activity;
    }
    
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
    }
}
