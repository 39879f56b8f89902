/*
 * Click listener that calls the activity's onBackClicked for any view it is attached to.
 */
package com.vallevel.activity;

import android.view.View;

class PublicSessionListClickListener implements View.OnClickListener {
    final PublicSessionListActivity_ activity;

	PublicSessionListClickListener(PublicSessionListActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackClicked();
	}

}
