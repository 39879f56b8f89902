/*
 * Dialog button listener that does nothing on click; the stored activity reference is never read.
 */
package com.vallevel.activity.zoom;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final SessionContentV3Activity activity;

    NoOpDialogClickListener(SessionContentV3Activity host) {
        activity = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
