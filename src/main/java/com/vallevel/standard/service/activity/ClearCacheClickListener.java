/*
 * Asks the user to confirm clearing downloads before anything is removed. Confirming goes to
 * ClearConfirmListener, which starts the background clear, and cancelling goes to
 * ClearCancelListener, which does nothing.
 */
package com.vallevel.standard.service.activity;

import android.app.AlertDialog;
import android.view.View;

import com.vallevel.standard.service.sdk.R;

class ClearCacheClickListener implements View.OnClickListener {
    final LoginWebActivity activity;

    ClearCacheClickListener(LoginWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new ActivityAlertDialogBuilder(activity);
        builder.setTitle("");
        builder.setMessage(R.string.clear_warning);

        // Both listeners take this listener so they can reach the activity through its field.
        builder.setPositiveButton(R.string.ok, new ClearConfirmListener(this));
        builder.setNegativeButton(R.string.cancel, new ClearCancelListener(this));
        builder.show();
    }
}
