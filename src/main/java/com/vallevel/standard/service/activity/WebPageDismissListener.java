/*
 * Click listener for a web page dialog; its onClick does nothing, leaving the dialog's own button
 * handling to decide what happens.
 */
package com.vallevel.standard.service.activity;

import android.content.DialogInterface;

class WebPageDismissListener implements DialogInterface.OnClickListener {
    final WebPageActivity activity;

    WebPageDismissListener(final WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
