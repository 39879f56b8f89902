/*
 * Click handler that starts CertificateListActivity_ from the fragment, passing the fragment's
 * loginUserId under the "myStudentId" extra.
 */
package com.vallevel.activity;

import android.view.View;

class CertificateOpenClickListener
    implements View.OnClickListener
{

    final MeFragment fragment;


    CertificateOpenClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        CertificateListActivity_.intent(fragment).extra("myStudentId", fragment.loginUserId).start();
    }
}
