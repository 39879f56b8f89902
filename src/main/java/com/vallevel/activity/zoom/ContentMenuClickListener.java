/*
 * Click listener that ignores which view was clicked and always calls onContentMenuClick on the
 * activity.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class ContentMenuClickListener implements View.OnClickListener {
    private final SessionContentV3Activity_ activity;
    @Override
    public void onClick(View v){
        activity.onContentMenuClick();
    }

    ContentMenuClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }
}
