/*
 * On any broadcast, whatever its intent, marks the recording as unsaved, resets the activity's
 * soundRecorder and then refreshes the recording UI, so the UI shows the state after the reset.
 */
package com.vallevel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SessionContentReceiver extends BroadcastReceiver {
    final SessionContentV3Activity activity;

    SessionContentReceiver(SessionContentV3Activity sessionContentV3Activity) {
        this.activity = sessionContentV3Activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.isRecordSaved = false;
        this.activity.soundRecorder.reset();
        this.activity.refreshSoundRecordUi();
    }
}
