/*
 * Permission callback that starts audio recording once access is granted; a denial does nothing.
 * It pauses music and picks the sample rate and recorder format from the activity's mime type. It
 * then starts recording at the byte offset for the last record time, and attaches the new output
 * when an earlier record time exists.
 */
package com.vallevel.activity;

import android.os.Build;

import com.vallevel.standard.SoundRecorder.RecordPrefs;
import com.vallevel.standard.service.permission.PermissionUtils;

class RecordPermissionListener implements PermissionUtils.PermissionListener {
    final SessionContentV3Activity activity;

    RecordPermissionListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void Failed() {
    }

    public void Success() {
        SessionContentV3Activity activity = this.activity;
        activity.pauseMusic();
        // The high-quality preference serves as the stereo flag and, for AMR, also chooses format
        // 4 over 3.
        boolean stereo = RecordPrefs.shouldUseHighQuality(activity);
        if ("audio/amr".equals(this.activity.audioMimeType)) {
            this.activity.playbackController.setRate(16384);
            this.activity.soundRecorder.startRecording(stereo ? 4 : 3,
                    this.activity.imagePath, ".amr", stereo, this.activity.playbackController.getBytes(this.activity.lastRecordTime));
        } else if ("audio/3gpp".equals(this.activity.audioMimeType)) {
            if (Build.MODEL.equals("HTC HD2")) {
                stereo = false;
            }
            this.activity.playbackController.setRate(163840);
            this.activity.soundRecorder.startRecording(1,
                    this.activity.imagePath, ".3gpp", stereo, this.activity.playbackController.getBytes(this.activity.lastRecordTime));
        } else if ("audio/mp3".endsWith(this.activity.audioMimeType)) {
            this.activity.playbackController.setRate(22050);
            this.activity.soundRecorder.startRecording(10,
                    this.activity.imagePath, ".mp3", stereo, this.activity.playbackController.getBytes(this.activity.lastRecordTime));
        } else {
            // An unrecognized mime type throws here, after music has already been paused.
            throw new IllegalArgumentException("Invalid output file type requested");
        }
        // -1 means there is no earlier recording, so nothing is attached to the playback
        // controller.
        if (this.activity.lastRecordTime != -1) {
            this.activity.playbackController.attachRecorder(
                    this.activity.soundRecorder.getOutputPath(), this.activity.playbackController.getBytes(this.activity.lastRecordTime));
        }
    }
}
