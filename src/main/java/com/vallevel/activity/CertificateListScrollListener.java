/*
 * Keeps a CertificateListActivity reference and implements the list view's callback d with an
 * empty method a, so each call made through it has no effect.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.activity.view.StickyHeadersListView.StickyListHeadersListView;

class CertificateListScrollListener
    implements StickyListHeadersListView.d
{

    CertificateListScrollListener(CertificateListActivity certificatelistactivity)
    {
        activity = certificatelistactivity;
    }

    @Override
    public void a(StickyListHeadersListView stickylistheaderslistview, View view, int i, long l)
    {
    }

    final CertificateListActivity activity;
}
