/*
 * Fixes one content position at construction, so each item can get its own listener that opens
 * showImageDialog for exactly that position.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentPositionClickListener implements View.OnClickListener {
    final SessionContentV3Activity activity;
    final int position;

    SessionContentPositionClickListener(SessionContentV3Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.showImageDialog(position);
    }
}
