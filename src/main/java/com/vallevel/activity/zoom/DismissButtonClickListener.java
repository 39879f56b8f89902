/*
 * View click listener that dismisses whatever dialog activeDialog holds at click time;
 * activeDialog must be non-null then.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class DismissButtonClickListener implements View.OnClickListener {
    final SessionContentV3Activity activity;

    DismissButtonClickListener(SessionContentV3Activity host) {
        activity = host;
    }

    @Override
    public void onClick(View v) {
        activity.activeDialog.dismiss();
    }
}
