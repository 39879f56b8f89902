package com.vallevel.activity;

import android.view.View;

/**
 * Forwards view clicks to the activity's onButtonClick.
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
        activity.onButtonClick();
    }

}
