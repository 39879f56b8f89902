/*
 * Passes the notice dialog's button click on to the listener held by a ClickRunnable, and does
 * nothing when that listener is null.
 */
package com.vallevel.core;

import android.content.DialogInterface;

class ClickForwarder2 implements DialogInterface.OnClickListener {
    final ClickRunnable owner;

    ClickForwarder2(ClickRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.clickListener != null) {
            owner.clickListener.onClick(dialog, which);
        }
    }
}
