/*
 * Dialog button listener that deletes the recording tied to the captured view, passing true as the
 * second argument; the same call runs for whichever button it is attached to.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;
import android.view.View;

class DeleteConfirmDialogClickListener implements DialogInterface.OnClickListener{
    final SessionContentV3Activity activity;
    final View view;

    DeleteConfirmDialogClickListener(SessionContentV3Activity activity, View view){
        this.activity = activity;
        this.view = view;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteRecording(view, true);
    }
}
