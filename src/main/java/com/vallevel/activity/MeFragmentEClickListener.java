/*
 * Click listener bound to a MeFragment_ that calls openChangePassword, ignoring which view was
 * clicked.
 */
package com.vallevel.activity;

import android.view.View;

class MeFragmentEClickListener
    implements android.view.View.OnClickListener
{

    MeFragmentEClickListener(MeFragment_ mefragment_)
    {
        fragment = mefragment_;
    }

    @Override
    public void onClick(View view)
    {
        fragment.openChangePassword();
    }

    final MeFragment_ fragment;
}
