/*
 * Handles the confirm button: it closes the SessionResultDialog, then notifies the callback if one
 * is set, so the callback runs after dismissal.
 */
package com.vallevel.core;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final SessionResultDialog owner;

    ConfirmClickListener(SessionResultDialog popup) {
        owner = popup;
    }

    @Override
    public void onClick(View v) {
        owner.dismissDialog();
        if (owner.callback != null) {
            owner.callback.onDismissed();
        }
    }
}
