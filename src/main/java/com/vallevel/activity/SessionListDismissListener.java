/*
 * Dismiss listener that clears the fragment's operationPopup reference once the popup window
 * closes.
 */
package com.vallevel.activity;

import android.widget.PopupWindow;

class SessionListDismissListener implements PopupWindow.OnDismissListener {
    final SessionListNewFragment fragment;

    SessionListDismissListener(SessionListNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // Clearing the reference keeps a closed popup from being reused through operationPopup.
        this.fragment.operationPopup = null;
    }
}
