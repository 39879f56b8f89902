/*
 * Click handler that reopens the activity's current content file, using currentFolder and
 * currentFileName as read at tap time and false as the last argument.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SessionRetryClickListener implements View.OnClickListener {
    final SessionContentV3Activity activity;

    SessionRetryClickListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.openContentFile(this.activity.currentFolder, this.activity.currentFileName, false);
    }
}
