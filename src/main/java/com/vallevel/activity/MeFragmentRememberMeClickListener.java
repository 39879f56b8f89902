/*
 * Forwards a click on the bound view to the Me fragment's onRememberMeBoxClicked handler.
 */
package com.vallevel.activity;

import android.view.View;

class MeFragmentRememberMeClickListener implements View.OnClickListener
{
    final MeFragment_ fragment;
    
    MeFragmentRememberMeClickListener(final MeFragment_ fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        this.fragment.onRememberMeBoxClicked();
    }
}
