package com.vallevel.standard.service.activity;

import android.view.View;

import com.vallevel.standard.service.common.sdcard.SdCardPermissions;

/**
 * Asks for the folder of the plugged-in SD card or USB device.
 */
class SdCardSelectClickListener implements View.OnClickListener {
    final WebPageActivity activity;

    SdCardSelectClickListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The request code lets WebPageActivity tell the folder answer apart from its other
        // results.
        SdCardPermissions.request(activity, WebPageActivity.REQUEST_SDCARD_FOLDER);
    }
}
