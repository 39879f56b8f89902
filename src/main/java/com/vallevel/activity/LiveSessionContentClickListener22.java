/*
 * Click listener that forwards a click on its view to onSendCloseClick of the live session content
 * activity.
 */
package com.vallevel.activity;

import android.view.View;

class LiveSessionContentClickListener22 implements View.OnClickListener {
    final LiveSessionContentActivity_ activity;

    LiveSessionContentClickListener22(LiveSessionContentActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onSendCloseClick();
    }
}
