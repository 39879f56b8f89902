/*
 * Adjusts a dialog once it is shown: the bar holding the positive button gets a transparent
 * background, and the window is sized to 80% of the shorter screen side with wrap-content height.
 */
package com.vallevel.standard.service.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

class DialogShowListener implements DialogInterface.OnShowListener {

    final ActivityAlertDialogBuilder outer;

    DialogShowListener(ActivityAlertDialogBuilder outer) {
        this.outer = outer;
    }

    @Override
    public void onShow(DialogInterface dialog) {

        // Dialog interfaces that are not Dialog instances are left alone. On a 1080 by 1920 screen
        // the width is 1080 times 0.8, or 864 pixels, in either orientation.
        if (dialog instanceof Dialog) {
            Window window = ((Dialog) dialog).getWindow();
            View button = window.findViewById(android.R.id.button1);
            if (button != null && button.getParent() != null) {
                ((ViewGroup) button.getParent()).setBackgroundColor(Color.TRANSPARENT);
            }

            DisplayMetrics displayMetrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
            window.setLayout((int) (width * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
