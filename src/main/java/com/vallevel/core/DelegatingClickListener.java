package com.vallevel.core;

import android.content.DialogInterface;

/**
 * Forwards button click events to the listener supplied to {@link ConfirmDialogTask}.
 */
class DelegatingClickListener implements DialogInterface.OnClickListener {
    /**
     * A null listener makes the click do nothing, though the dialog still closes as usual.
     */
    final ConfirmDialogTask owner;

    DelegatingClickListener(ConfirmDialogTask self) {
        owner = self;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogInterface.OnClickListener target = owner.listener;
        if (target != null) {
            target.onClick(dialog, which);
        }
    }
}
