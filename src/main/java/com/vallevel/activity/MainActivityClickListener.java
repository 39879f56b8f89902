package com.vallevel.activity;

import android.view.View;

/**
 * Forwards student button clicks to the activity's openStudentLogin.
 */
class MainActivityClickListener
    implements View.OnClickListener
{

    final MainActivity_ activity;

    MainActivityClickListener(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openStudentLogin();
    }

}
