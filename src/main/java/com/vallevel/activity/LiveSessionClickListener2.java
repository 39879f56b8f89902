/*
 * Routes every tap on its view to ignoreSendBodyClick on the LiveSessionContentActivity_ it holds.
 */
package com.vallevel.activity;

import android.view.View;

class LiveSessionClickListener2 implements View.OnClickListener {
    final LiveSessionContentActivity_ activity;

    LiveSessionClickListener2(LiveSessionContentActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.ignoreSendBodyClick();
    }
}
