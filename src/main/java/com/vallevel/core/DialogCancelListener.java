/*
 * When a dialog is cancelled, cancels the delegate's current HTTP request if one is set, passing
 * true so that a request already running may be interrupted.
 */
package com.vallevel.core;

import android.content.DialogInterface;

import com.loopj.android.http.RequestHandle;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ActivityDelegate owner;

    DialogCancelListener(ActivityDelegate d) {
        owner = d;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        RequestHandle request = owner.request;
        if(request != null) {
            request.cancel(true);
        }
    }
}
