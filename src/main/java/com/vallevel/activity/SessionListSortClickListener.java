/*
 * Search bar click callback that shows the fragment's sort popup only when the clicked view is
 * sortBtn; clicks on any other view are ignored.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.core.SearchBarController;
import com.vallevel.standard.activity.sdk.R;

class SessionListSortClickListener implements SearchBarController.ClickCallback {
    final SessionListNewFragment fragment;

    SessionListSortClickListener(SessionListNewFragment sessionListNewFragment) {
        this.fragment = sessionListNewFragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.sortBtn) return;
        this.fragment.sortPopup.show();
    }
}
