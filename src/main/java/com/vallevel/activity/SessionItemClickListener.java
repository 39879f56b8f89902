/*
 * Click handler tied to one list position that asks the session-content activity to remove the
 * file there. The position is fixed at construction and must still match that item when clicked.
 */
package com.vallevel.activity;

import android.view.View;

class SessionItemClickListener implements View.OnClickListener {
    final int position;
    final SessionContentV3Activity activity;

    SessionItemClickListener(SessionContentV3Activity activity, int i) {
        this.activity = activity;
        position = i;
    }

    @Override
    public void onClick(View view) {
        activity.onFileRemoveRequested(position);
    }
}
