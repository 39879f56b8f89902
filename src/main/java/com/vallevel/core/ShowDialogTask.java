/*
 * Builds a two-button confirmation dialog from the stored texts and listeners and shows it, unless
 * the activity is finishing. When the delegate hides the navigation bar, the window is prepared
 * before it is shown and handled again afterwards. Any exception is printed and swallowed, so a
 * failed dialog does not reach the caller.
 */
package com.vallevel.core;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.vallevel.activity.view.ConfirmAlertDialogBuilder;

class ShowDialogTask implements Runnable {
    final ActivityDelegate delegate;
    final String title;
    final boolean cancelable;
    final String message;
    final String positiveText;
    final DialogInterface.OnClickListener positiveListener;
    final String negativeText;
    final DialogInterface.OnClickListener negativeListener;

    ShowDialogTask(ActivityDelegate d, String t, boolean c, String m, String pt, DialogInterface.OnClickListener pl,
                   String nt, DialogInterface.OnClickListener nl) {
        delegate = d;
        title = t;
        cancelable = c;
        message = m;
        positiveText = pt;
        positiveListener = pl;
        negativeText = nt;
        negativeListener = nl;
    }

    @Override
    public void run() {
        try {
            if (delegate.activity.isFinishing()) {
                return;
            }
            ConfirmAlertDialogBuilder builder = new ConfirmAlertDialogBuilder(delegate.activity);

            builder.setTitle(title);// 设置对话框标题
            builder.setCancelable(cancelable);
            builder.setMessage(message);// 设置对话框内容
            builder.setPositiveButton(positiveText, positiveListener);// 设置确定按钮
            builder.setNegativeButton(negativeText, negativeListener);// 设置取消按钮
            AlertDialog dialog = builder.create();
            if (delegate.isNavigationBarHidden()) {
                // Done before show() so that these window settings are already in place when the
                // dialog first appears.
                CoreUtils.prepareDialogWindow(dialog.getWindow());
            }
            dialog.show();
            if (delegate.isNavigationBarHidden()) {
                // After show(), the not-focusable state is cleared on the dialog window and the
                // system UI is hidden there.
                CoreUtils.clearNotFocusable(dialog.getWindow());
                CoreUtils.hideSystemUi(dialog.getWindow());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
