/*
 * Click listener that forwards a click on its view to onDescLayoutClick of the live session
 * content activity.
 */
package com.vallevel.activity;

import android.view.View;

class LiveSessionContentClickListener3 implements View.OnClickListener {
    final LiveSessionContentActivity_ activity;

    LiveSessionContentClickListener3(LiveSessionContentActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onDescLayoutClick();
    }
}
