/*
 * Reacts to a sort option chosen in the session list by reloading the fragment's page for the
 * chosen value.
 */
package com.vallevel.activity;

import app.ui.list.SortAdapter;

class SessionListItemSelectListener implements SortAdapter.OnSortChangeListener {
    final SessionListNewFragment fragment;

    SessionListItemSelectListener(SessionListNewFragment sessionListNewFragment) {
        this.fragment = sessionListNewFragment;
    }

    @Override
    public void onOptionSelected(int i, String str) {
        // Only option 1 is handled; any other option does nothing.
        if (i == 1) {
            if (this.fragment.hasSelection()) {
                this.fragment.getBaseHelper().showMessage("", "");
            }
            // str must hold a decimal integer such as 3, or Integer.valueOf throws
            // NumberFormatException.
            this.fragment.reloadPage(Integer.valueOf(str).intValue());
        }
    }
}
