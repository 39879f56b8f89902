/*
 * Click handler that forwards each tap to onSoundPlayClick on the captured activity, whatever view
 * was clicked.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    PlayClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onSoundPlayClick();
    }
}
