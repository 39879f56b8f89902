package com.vallevel.core;

import android.app.Dialog;
import android.view.View;

/**
 * A button of the lesson-finished dialog: closes the dialog, then passes the click on, so the
 * listener can tell the buttons apart by the view.
 */
class DialogDismissClickListener implements View.OnClickListener {
    final ActivityDelegate owner;
    final Dialog dialog;
    final View.OnClickListener listener;

    DialogDismissClickListener(ActivityDelegate owner, Dialog dialog, View.OnClickListener listener) {
        this.owner = owner;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Any exception from dismiss is swallowed, so the passed listener still gets the click.
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
