package com.vallevel.activity;

import android.view.View;

/**
 * Click listener that closes the network dialog of the session-code screen and drops the
 * activity's reference to it.
 */
class DismissDialogClickListener implements View.OnClickListener {
    final LoginBySessionCodeActivity_v3 activity;

    DismissDialogClickListener(LoginBySessionCodeActivity_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dialog.dismiss();
        // Cleared so later code sees no open dialog and can build a new one.
        this.activity.dialog = null;
    }
}
