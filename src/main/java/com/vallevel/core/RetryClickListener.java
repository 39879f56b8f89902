/*
 * Any button in the offline dialog calls retryLoad on the activity held by the OfflineDialogTask.
 */
package com.vallevel.core;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final OfflineDialogTask owner;

    RetryClickListener(OfflineDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.retryLoad();
    }
}
