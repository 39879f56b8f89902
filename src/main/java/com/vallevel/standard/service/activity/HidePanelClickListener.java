/*
 * A click hides the activity's PDF layout with GONE, so it also stops taking layout space.
 */
package com.vallevel.standard.service.activity;

import android.view.View;

class HidePanelClickListener implements View.OnClickListener {
    final WebPageActivity activity;

    HidePanelClickListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pdfLayout.setVisibility(View.GONE);
    }
}
