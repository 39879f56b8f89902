/*
 * Listens to the recorder. State changes refresh the record UI, and errors show an OK-only,
 * non-cancelable dialog with a message chosen by error code.
 */
package com.vallevel.activity.zoom;

import android.content.res.Resources;

import com.vallevel.activity.view.ConfirmAlertDialogBuilder;
import com.vallevel.standard.SoundRecorder.RecorderController;
import com.vallevel.standard.activity.sdk.R;

class SoundRecorderStateListener implements RecorderController.StateListener {
    final SessionContentV3Activity activity;

    SoundRecorderStateListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    public void onStateChanged(int stateCode) {
        // States 1 and 2 clear the stored storage error and message before the UI refresh. Other
        // states leave them as they are.
        if (stateCode == 2 || stateCode == 1) {
            this.activity.storageError = false;
            this.activity.errorMessage = null;
        }

        this.activity.updateRecordUi();
    }

    public void onError(int errorCode) {
        Resources resources = this.activity.getResources();
        String message = null;
        // Codes 2 and 3 share one message. Any code other than 1, 2, 3 or 11 leaves the message
        // null, so no dialog appears.
        switch(errorCode) {
            case 1:
                message = resources.getString(R.string.error_sdcard_access);
                break;
            case 2:
            case 3:
                message = resources.getString(R.string.error_app_internal);
                break;
            case 11:
                message = resources.getString(R.string.recording_permission_error);
        }

        if (message != null) {
            (new ConfirmAlertDialogBuilder(activity)).setTitle("").setMessage(message).setPositiveButton(R.string.button_ok, null).setCancelable(false).show();
        }

    }
}
