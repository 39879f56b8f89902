package com.vallevel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives ACTION_CLOSE_SYSTEM_DIALOGS (home or recent-apps key) and stops any recording or
 * playback of the lesson player.
 */
class CloseSystemDialogsReceiver extends BroadcastReceiver {
    /**
     * Held for the receiver's lifetime and used directly on each broadcast.
     */
    final SessionContentV3Activity activity;

    CloseSystemDialogsReceiver(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs for every such broadcast, so stopRecording may be called when nothing is recording
        // or playing.
        activity.stopRecording();
    }
}
