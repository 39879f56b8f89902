/*
 * Click handler tied to one row position of CertificateListAdapter. A click asks a
 * CertificateListActivity host to open the certificate at that position.
 */
package app.ui.list;

import android.view.View;

import com.vallevel.activity.CertificateListActivity;

class CertificateActionClickListener implements View.OnClickListener {
    final CertificateListAdapter owner;
    final int position;
    CertificateActionClickListener(CertificateListAdapter owner, int position) { this.owner = owner; this.position = position; }
    @Override public void onClick(View v) {
        // Any host that is not a CertificateListActivity makes the click do nothing.
        if (owner.context instanceof CertificateListActivity) {
            ((CertificateListActivity) owner.context).openCertificate(position);
        }
    }
}
