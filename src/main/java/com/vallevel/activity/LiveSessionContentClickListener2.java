/*
 * Click listener that forwards a click on its view to onSendQuestionClick of the live session
 * content activity.
 */
package com.vallevel.activity;

import android.view.View;

class LiveSessionContentClickListener2 implements View.OnClickListener {
    final LiveSessionContentActivity_ activity;

    LiveSessionContentClickListener2(LiveSessionContentActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onSendQuestionClick();
    }
}
