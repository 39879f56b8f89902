package com.vallevel.standard.service.activity;

import android.view.View;

import com.vallevel.standard.service.sdk.R;

/**
 * Counts taps on the advanced panel's title in its tag; the fifth tap reveals the export button.
 */
class AdvancedExportUnlockListener implements View.OnClickListener {
    final LoginWebActivity activity;

    AdvancedExportUnlockListener(LoginWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must already hold an Integer count before the first tap. Each tap adds one, and
        // from the fifth tap on the export button is shown.
        int taps = (Integer) v.getTag() + 1;
        v.setTag(taps);
        if (taps >= 5) {
            activity.findViewById(R.id.advancedExport).setVisibility(View.VISIBLE);
        }
    }
}
