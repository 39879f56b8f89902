/*
 * Forwards a click on the bound view to the Me fragment's onClearSessionClicked handler.
 */
package com.vallevel.activity;

import android.view.View;

class MeFragmentClickListener implements View.OnClickListener
{
    final MeFragment_ fragment;
    
    MeFragmentClickListener(final MeFragment_ fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        this.fragment.onClearSessionClicked();
    }
}
