/*
 * Handles a click on an item of the session operation popup, choosing the action from the clicked
 * view's Integer tag for a fixed list position.
 */
package com.vallevel.activity;

import android.view.View;

class SessionListPopupClickListener implements View.OnClickListener {
    final SessionListNewFragment fragment;
    final int position;

    SessionListPopupClickListener(SessionListNewFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The tag must be a non-null Integer: 1 downloads, 3 uploads and 4 deletes.
        int tag = ((Integer) view.getTag()).intValue();
        if (tag == 1) {
            this.fragment.downloadSession(this.position);
        } else if (tag == 3) {
            this.fragment.uploadSession(this.position);
        } else if (tag == 4) {
            this.fragment.deleteSession(this.position);
        }
        // The popup is dismissed for every tag, including tags that start no action.
        this.fragment.operationPopup.dismiss();
    }
}
