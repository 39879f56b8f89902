/*
 * Holds a CertificateListActivity reference and implements the list view's callback c, whose
 * method a has an empty body, so every call made through it changes nothing.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.activity.view.StickyHeadersListView.StickyListHeadersListView;

class CertificateListHeaderClickListener
    implements StickyListHeadersListView.c
{

    CertificateListHeaderClickListener(CertificateListActivity certificatelistactivity)
    {
        activity = certificatelistactivity;
    }

    @Override
    public void a(StickyListHeadersListView stickylistheaderslistview, View view, int i, long l, boolean flag)
    {
    }

    final CertificateListActivity activity;
}
