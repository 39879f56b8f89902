/*
 * Broadcast receiver that, on any intent, clears the storage error and stops the recorder. It then
 * refreshes the record UI so the UI reflects the stopped recorder.
 */
package com.vallevel.activity.zoom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SessionRecorderReceiver extends BroadcastReceiver {
    final SessionContentV3Activity activity;

    SessionRecorderReceiver(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        this.activity.storageError = false;
        this.activity.soundRecorder.stop();
        this.activity.updateRecordUi();
    }
}
