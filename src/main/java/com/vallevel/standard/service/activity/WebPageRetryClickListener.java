/*
 * A click calls updateQrCode(false, null) on WebPageActivity, the same call the reload button
 * makes.
 */
package com.vallevel.standard.service.activity;

import android.view.View;

class WebPageRetryClickListener implements View.OnClickListener {
    final WebPageActivity activity;

    WebPageRetryClickListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateQrCode(false, null);
    }
}
