/*
 * Negative button listener for the clear-cache dialog. Its empty body means cancelling only closes
 * the dialog and clears nothing.
 */
package com.vallevel.standard.service.activity;

import android.content.DialogInterface;

class ClearCancelListener implements DialogInterface.OnClickListener {
    final ClearCacheClickListener outer;

    ClearCancelListener(ClearCacheClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
