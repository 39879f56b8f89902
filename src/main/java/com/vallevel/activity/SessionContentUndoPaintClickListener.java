/*
 * Click listener that forwards every click, whatever the view, to the activity's undoPaint method.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentUndoPaintClickListener implements View.OnClickListener {
    final SessionContentV3Activity_ activity;

    SessionContentUndoPaintClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.undoPaint();
    }
}
