/*
 * Dismisses the SessionResultDialog's dialog directly, without the callback notification that
 * ConfirmClickListener adds.
 */
package com.vallevel.core;

import android.view.View;

class PopupCloseListener implements View.OnClickListener {
    final SessionResultDialog owner;

    PopupCloseListener(SessionResultDialog popup) {
        owner = popup;
    }

    @Override
    public void onClick(View v) {
        owner.dialog.dismiss();
    }
}
