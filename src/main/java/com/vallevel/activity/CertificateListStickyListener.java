/*
 * Keeps a CertificateListActivity reference and implements the list view's callback e with an
 * empty method a, so each call made through it has no effect.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.activity.view.StickyHeadersListView.StickyListHeadersListView;

class CertificateListStickyListener
    implements StickyListHeadersListView.e
{

    CertificateListStickyListener(CertificateListActivity certificatelistactivity)
    {
        activity = certificatelistactivity;
    }

    @Override
    public void a(StickyListHeadersListView stickylistheaderslistview, View view, int i)
    {
    }

    final CertificateListActivity activity;
}
