/*
 * Click handler that forwards each tap to mSlideMenuContentTool on the captured activity, whatever
 * view was clicked.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    MenuClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.mSlideMenuContentTool();
    }
}
