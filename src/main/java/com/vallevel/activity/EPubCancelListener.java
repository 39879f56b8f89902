/*
 * When the dialog is cancelled, closes the EPUB reader with no message, passing true as the second
 * argument.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

class EPubCancelListener implements DialogInterface.OnCancelListener {
    final EPubActivity activity;

    EPubCancelListener(EPubActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialogInterface) {
        this.activity.closeReader(null, true);
    }
}
