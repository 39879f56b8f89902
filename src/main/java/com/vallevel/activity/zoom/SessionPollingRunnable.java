/*
 * Loop that checks the activity once a second until it is destroyed or reconnection has failed.
 * While resumed, it resets answer state if not answering and the socket is ready. While not
 * resumed, it starts the recording session if not replaying and the socket is not ready.
 */
package com.vallevel.activity.zoom;

import android.util.Log;

class SessionPollingRunnable implements Runnable {
    final SessionContentV3Activity activity;

    SessionPollingRunnable(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void run() {
        while(!this.activity.isDestroyed) {
            if(this.activity.reconnectFailed) {
                Log.d("session_content", "Thread exit");
                break;
            }

            boolean socketReady = this.activity.isSocketReady();
            if(this.activity.mResumed) {
                if(!this.activity.isAnswering && socketReady) {
                    this.activity.resetAnswerState();
                }
            } else if(!this.activity.isReplaying && !socketReady) {
                this.activity.startRecordingSession();
            }

            try {
                // The sleep blocks the running thread for a second each pass. An interrupt is only
                // printed and the loop keeps going.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }
}
