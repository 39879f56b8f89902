/*
 * Reacts to sound recorder events for the session content activity. Errors become a
 * non-cancellable alert, and state changes refresh the recording UI.
 */
package com.vallevel.activity;

import android.content.res.Resources;

import com.vallevel.activity.view.ConfirmAlertDialogBuilder;
import com.vallevel.standard.SoundRecorder.RecorderController;
import com.vallevel.standard.activity.sdk.R;

class SoundRecorderErrorListener implements RecorderController.StateListener {
    final SessionContentV3Activity activity;

    SoundRecorderErrorListener(SessionContentV3Activity sessionContentActivity) {
        this.activity = sessionContentActivity;
    }

    @Override
    public void onError(int errorCode) {
        int alertMessage = 0;
        Resources resources = this.activity.getResources();
        String message = null;
        // Code 11 maps to the recording permission message, 1 to the storage access message, and 2
        // or 3 to the internal error message. Any other code leaves message null.
        if (errorCode != 11) {
            if (errorCode != 1) {
                if (errorCode == 2 || errorCode == 3) {
                    alertMessage = R.string.error_app_internal;
                    message = resources.getString(alertMessage);
                }
            } else {
                alertMessage = R.string.error_sdcard_access;
                message = resources.getString(alertMessage);
            }
        } else {
            alertMessage = R.string.recording_permission_error;
            message = resources.getString(alertMessage);
        }
        // An unmapped code shows no dialog at all.
        if (message != null) {
            new ConfirmAlertDialogBuilder(this.activity).setTitle("").setMessage(message).setPositiveButton(R.string.button_ok, null).setCancelable(false).show();
        }
    }

    @Override
    public void onStateChanged(int state) {
        // States 1 and 2 mark the recording as unsaved and clear the stored error. The UI is
        // refreshed for every state.
        if (state == 2 || state == 1) {
            this.activity.isRecordSaved = false;
            this.activity.errorMessage = null;
        }
        this.activity.refreshSoundRecordUi();
    }
}
