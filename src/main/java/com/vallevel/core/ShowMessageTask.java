/*
 * Defers a cancelable two-button dialog until the task runs, then passes the stored title,
 * message, button texts and listeners to the delegate. The last argument is always false for this
 * task.
 */
package com.vallevel.core;

import android.content.DialogInterface;

class ShowMessageTask implements Runnable {
    final ActivityDelegate delegate;
    final String title;
    final String message;
    final String positiveText;
    final String negativeText;
    final DialogInterface.OnClickListener positiveListener;
    final DialogInterface.OnClickListener negativeListener;

    ShowMessageTask(ActivityDelegate d, String t, String m, String pt, String nt,
                    DialogInterface.OnClickListener pl, DialogInterface.OnClickListener nl) {
        delegate = d;
        title = t;
        message = m;
        positiveText = pt;
        negativeText = nt;
        positiveListener = pl;
        negativeListener = nl;
    }

    @Override
    public void run() {
        delegate.showCancelableTwoButtonDialog(title, message, positiveText, negativeText,
                positiveListener, negativeListener, false);
    }
}
