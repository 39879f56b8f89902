package com.vallevel.standard.service.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Closes the network dialog and opens the system's hotspot (tethering) settings, or the wireless
 * settings where that screen is not found.
 */
class OpenHotspotSettingsListener implements DialogInterface.OnClickListener {
    final LoginWebActivity activity;

    OpenHotspotSettingsListener(LoginWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The reference is cleared here because this listener dismisses the dialog itself.
        activity.networkDialog = null;
        Intent intent = new Intent();
        // This explicit screen of the stock Settings app is not present on every device, hence the
        // fallback.
        intent.setClassName("com.android.settings", "com.android.settings.TetherSettings");
        // NEW_TASK is added because the settings screen belongs to another app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // If this also fails, the error is ignored and nothing opens.
            try {
                activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            } catch (Exception ex) {
            }
        }
    }
}
