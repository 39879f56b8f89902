/*
 * A click calls the activity's no-argument onPostCreate method directly.
 */
package com.vallevel.standard.service.activity;

import android.view.View;

class WebPageActionClickListener implements View.OnClickListener {
    final WebPageActivity activity;

    WebPageActionClickListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onPostCreate();
    }
}
