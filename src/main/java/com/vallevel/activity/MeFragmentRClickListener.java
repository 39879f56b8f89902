/*
 * Click listener bound to a MeFragment_ that calls openPersonalFile, ignoring which view was
 * clicked.
 */
package com.vallevel.activity;

import android.view.View;

class MeFragmentRClickListener
    implements android.view.View.OnClickListener
{

    MeFragmentRClickListener(MeFragment_ mefragment_)
    {
        fragment = mefragment_;
    }

    @Override
    public void onClick(View view)
    {
        fragment.openPersonalFile();
    }

    final MeFragment_ fragment;
}
