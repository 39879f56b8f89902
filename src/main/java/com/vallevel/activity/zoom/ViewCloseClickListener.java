/*
 * Dialog button listener that passes the captured view to handleTagClick with false, whichever
 * button or dialog triggered it.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;
import android.view.View;

class ViewCloseClickListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;
    final View view;

    ViewCloseClickListener(SessionContentV3Activity host, View vw) {
        activity = host;
        view = vw;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.handleTagClick(view, false);
    }
}
