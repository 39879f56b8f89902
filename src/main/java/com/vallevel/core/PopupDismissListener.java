/*
 * Clears the SessionResultDialog's dialog reference whenever that dialog is dismissed, so the
 * owner stops holding a closed dialog.
 */
package com.vallevel.core;

import android.content.DialogInterface;

class PopupDismissListener implements DialogInterface.OnDismissListener {
    final SessionResultDialog owner;

    PopupDismissListener(SessionResultDialog popup) {
        owner = popup;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.dialog = null;
    }
}
