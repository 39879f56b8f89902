/*
 * When a permission request succeeds, compares the root view's height with the visible window
 * frame to see whether the soft keyboard is open, then shows the scanner either after hiding the
 * keyboard or at once; a failed request does nothing.
 */
package com.vallevel.activity;

import android.graphics.Rect;

import com.vallevel.core.CoreUtils;
import com.vallevel.standard.service.permission.PermissionUtils;

class KeyboardPermissionListener implements PermissionUtils.PermissionListener {
    final LoginBySessionCodeActivity_v3 activity;

    KeyboardPermissionListener(LoginBySessionCodeActivity_v3 activity) {
        this.activity = activity;
    }

    @Override
    public void Failed() {
    }

    @Override
    public void Success() {
        Rect r = new Rect();
        activity.bodyView.getWindowVisibleDisplayFrame(r);
        int screenHeight = r.bottom - r.top;
        int rootHeight = activity.bodyView.getRootView().getHeight();
        // For example, a root height of 2000 px and a visible frame of 1200 px give 800 px, which
        // is above the 500 px quarter.
        int keypadHeight = rootHeight - screenHeight;
        // the soft keyboard is considered open when it covers more than a quarter of the root view
        if (keypadHeight > rootHeight / 4) {
            CoreUtils.hideSoftInput(activity);
            activity.showScannerDelayed();
        } else {
            activity.showScanner();
        }
    }
}
