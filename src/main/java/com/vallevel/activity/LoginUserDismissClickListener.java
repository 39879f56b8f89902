/*
 * On any click, dismisses the activity's suggest dialog and clears the field that holds it.
 */
package com.vallevel.activity;

import android.view.View;

class LoginUserDismissClickListener
    implements android.view.View.OnClickListener
{

    LoginUserDismissClickListener(LoginByUserActivity_v3 loginbyuseractivity_v3)
    {
        activity = loginbyuseractivity_v3;
    }

    @Override
    public void onClick(View view)
    {
        // Requires suggestDialog to be non-null, which no longer holds once this listener has run.
        activity.suggestDialog.dismiss();
        activity.suggestDialog = null;
    }

    final LoginByUserActivity_v3 activity;
}
