/*
 * Forwards a click on the bound view to the Me fragment's onUploadSdCardAnswerClicked handler.
 */
package com.vallevel.activity;

import android.view.View;

class MeFragmentUploadAnswerClickListener implements View.OnClickListener
{
    final MeFragment_ fragment;
    
    MeFragmentUploadAnswerClickListener(final MeFragment_ fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        this.fragment.onUploadSdCardAnswerClicked();
    }
}
