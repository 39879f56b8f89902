/*
 * Hides the sort panel, setting it GONE, when its outer view is clicked.
 */
package com.vallevel.core;

import android.view.View;

class SortHideClickListener implements View.OnClickListener {
    final SortPanel sortPanel;

    SortHideClickListener(SortPanel panel) {
        sortPanel = panel;
    }

    @Override
    public void onClick(View v) {
        sortPanel.hide();
    }
}
