/*
 * Runs once recording permission is granted. It pauses music, then starts the sound recorder with
 * settings chosen by the activity's audio MIME type. When a record length limit is set, it also
 * attaches a size watch. A denied permission does nothing.
 */
package com.vallevel.activity.zoom;

import android.os.Build;

import com.vallevel.standard.SoundRecorder.RecordPrefs;
import com.vallevel.standard.service.permission.PermissionUtils;

class SessionPermissionCallback implements PermissionUtils.PermissionListener {
    final SessionContentV3Activity activity;

    SessionPermissionCallback(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void Failed() {
    }

    public void Success() {
        this.activity.pauseMusicPlayer();
        boolean highQuality = RecordPrefs.shouldUseHighQuality(this.activity);
        // Each format sets its own limiter rate before starting. Each then passes a format code,
        // file extension, quality flag and the record length to startRecording.
        if ("audio/amr".equals(this.activity.audioMimeType)) {
            this.activity.recordLimiter.setRate(16384);
            this.activity.soundRecorder.startRecording(highQuality?4:3, this.activity.recordKey, ".amr", highQuality, this.activity.recordLength);
        } else if ("audio/3gpp".equals(this.activity.audioMimeType)) {
            // On this one device model the 3gpp path always records with high quality off,
            // whatever the preference says.
            if(Build.MODEL.equals("HTC HD2")) {
                highQuality = false;
            }

            this.activity.recordLimiter.setRate(163840);
            this.activity.soundRecorder.startRecording(1, this.activity.recordKey, ".3gpp", highQuality, this.activity.recordLength);
        } else {
            // A type that is neither amr nor 3gpp must pass this mp3 check, or an
            // IllegalArgumentException is thrown before recording starts.
            if (!"audio/mp3".endsWith(this.activity.audioMimeType)) {
                throw new IllegalArgumentException("Invalid output file type requested");
            }

            this.activity.recordLimiter.setRate(22050);
            this.activity.soundRecorder.startRecording(10, this.activity.recordKey, ".mp3", highQuality, this.activity.recordLength);
        }

        // A recordLength of -1 means no limit, so no size watch is set.
        if (this.activity.recordLength != -1L) {
            this.activity.recordLimiter.attachRecorder(this.activity.soundRecorder.getOutputPath(), this.activity.recordLength);
        }

    }
}
