/*
 * Closes the dialog it is attached to on any button press, whichever button index arrives.
 */
package com.vallevel.standard.service.activity;

import android.content.DialogInterface;

/**
 * Description : 对话框点击事件
 */
class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final WebPageActivity activity;

    DismissDialogClickListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
