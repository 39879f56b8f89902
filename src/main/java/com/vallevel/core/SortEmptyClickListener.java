/*
 * Empty click handler for the sort list; setting it makes the list clickable, but a tap there runs
 * no action.
 */
package com.vallevel.core;

import android.view.View;

class SortEmptyClickListener implements View.OnClickListener {
    final SortPanel sortPanel;

    SortEmptyClickListener(SortPanel panel) {
        sortPanel = panel;
    }

    @Override
    public void onClick(View v) {
    }
}
