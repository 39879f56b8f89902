/*
 * Restyles a dialog when it first appears. The positive button's parent bar gets a transparent
 * background, and the window width is set to 80% of the shorter screen side with its height
 * wrapping the content. Interfaces that are not a Dialog are left untouched.
 */
package com.vallevel.activity.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

class DialogShowListener implements DialogInterface.OnShowListener
{
    final ConfirmAlertDialogBuilder owner;

    DialogShowListener(final ConfirmAlertDialogBuilder i_owner)
    {
        owner = i_owner;
    }

    @Override
    public void onShow(DialogInterface dialogInterface)
    {
        if (dialogInterface instanceof Dialog) {

            Dialog dialog = (Dialog)dialogInterface;
            Window window = dialog.getWindow();

            // android.R.id.button1 is the platform id of a dialog's positive button; a dialog
            // without one skips the background change but is still resized.
            View button = window.findViewById(android.R.id.button1);
            if (button != null) {
                // Parent layout of the positive button
                ViewGroup layout = (ViewGroup)button.getParent();
                if (layout != null) {
                    // Make the button bar transparent
                    layout.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            // Dialog width: 80% of the shorter screen side
            final DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            final int min = Math.min(metrics.widthPixels, metrics.heightPixels);
            // E.g. a 1080x1920 display gives min 1080 and width 864; the shorter side is the same
            // in either orientation.
            final int width = (int) (min * 0.8);

            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

}
