package com.vallevel.activity;

import android.view.View;

/**
 * Sends clicks on the content menu to its handler.
 */
class ContentMenuClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    ContentMenuClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Holds the generated subclass, so the click goes through any overrides that subclass
        // adds.
        this.activity.onContentMenuClick();
    }
}
