/*
 * Routes clicks from four buttons of SessionContentV3Activity by view id; a view whose id matches
 * none of them does nothing.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.standard.activity.sdk.R;

class SessionContentButtonClickListener
    implements android.view.View.OnClickListener
{

    SessionContentButtonClickListener(SessionContentV3Activity sessioncontentv3activity)
    {
        activity = sessioncontentv3activity;
    }

    @Override
    public void onClick(View view)
    {
        // The contents button opens the content tool and the exit button signs out; the result
        // button calls handleAnswerCompletion with only its third flag true, and the export-answer
        // button calls resetSession.
        if (view.getId() == R.id.mBtnContents)
            activity.onMenuContentToolClick();
        else
        if (view.getId() == R.id.mBtnExit)
            activity.onSignOutClick();
        else
        if (view.getId() == R.id.mBtnResult)
            activity.handleAnswerCompletion(false, false, true, false);
        else
        if (view.getId() == R.id.mBtnExportAnswer)
            activity.resetSession();
    }

    final SessionContentV3Activity activity;
}
