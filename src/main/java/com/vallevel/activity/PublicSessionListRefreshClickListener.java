/*
 * A click on any view this listener is attached to calls the activity's onSearchClicked; the view
 * itself is never read.
 */
package com.vallevel.activity;

import android.view.View;

class PublicSessionListRefreshClickListener implements View.OnClickListener {
    final PublicSessionListActivity_ activity;

	PublicSessionListRefreshClickListener(PublicSessionListActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onSearchClicked();
	}

}
