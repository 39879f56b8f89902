/*
 * Click listener bound to a MeFragment_ that calls showCalendarAccounts on it, ignoring which view
 * was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class MeFragmentActionClickListener
    implements android.view.View.OnClickListener
{

    MeFragmentActionClickListener(MeFragment_ mefragment_)
    {
        fragment = mefragment_;
    }

    @Override
    public void onClick(View view)
    {
        fragment.showCalendarAccounts();
    }

    final MeFragment_ fragment;
}
