/*
 * Routes clicks from four buttons, by view id, to the matching activity action; a click from any
 * other view matches no branch and does nothing.
 */
package com.vallevel.activity.zoom;

import android.view.View;

import com.vallevel.standard.activity.sdk.R;

class ButtonClickListener implements View.OnClickListener{
    final SessionContentV3Activity activity;

    @Override
    public void onClick(View view){
        if(view.getId() == R.id.mBtnContents){
            activity.onTopMenuWordsClick();
        }
        else if(view.getId() == R.id.mBtnExit){
            activity.onSignOutClick();
        }
        else if(view.getId() == R.id.mBtnResult){
            // The four flags are positional; here only the third is true, whereas DelayedRunnable
            // sets only the first.
            activity.navigateBack(false,false,true,false);
        }
        else if(view.getId() == R.id.mBtnExportAnswer){
            // The export-answer button exports the session answers.
            activity.beginSubmit();
        }
    }

    ButtonClickListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }
}
