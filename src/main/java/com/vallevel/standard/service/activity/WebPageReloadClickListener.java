/*
 * A click calls updateQrCode(false, null) on WebPageActivity, the same call the retry button
 * makes.
 */
package com.vallevel.standard.service.activity;

import android.view.View;

class WebPageReloadClickListener implements View.OnClickListener {
    final WebPageActivity activity;

    WebPageReloadClickListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateQrCode(false, null);
    }
}
