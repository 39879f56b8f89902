/*
 * Cancel handler attached to the start activity's progress dialog; onCancel takes no action, so
 * cancelling starts no further step here.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final SessionContentWithZoomStartActivity activity;

    ProgressCancelListener(SessionContentWithZoomStartActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
