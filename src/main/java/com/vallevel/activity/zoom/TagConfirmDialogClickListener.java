/*
 * Dialog button listener that calls handleTagClick with the captured view and true, the same call
 * WebViewAnimationRunnable makes with a web view.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;
import android.view.View;

class TagConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;
    final View view;
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.handleTagClick(view, true);
    }

    TagConfirmDialogClickListener(SessionContentV3Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
}
