/*
 * Click handler tied to one row position of CertificateListAdapter. A click tells a
 * CertificateListActivity host that the item at that position was selected.
 */
package app.ui.list;

import android.view.View;

import com.vallevel.activity.CertificateListActivity;

class CertificateItemClickListener implements View.OnClickListener {
    final CertificateListAdapter owner;
    final int position;
    CertificateItemClickListener(CertificateListAdapter owner, int position) { this.owner = owner; this.position = position; }
    @Override public void onClick(View v) {
        // Any host that is not a CertificateListActivity makes the click do nothing.
        if (owner.context instanceof CertificateListActivity) {
            ((CertificateListActivity) owner.context).onItemSelected(position);
        }
    }
}
