/*
 * Click handler that requests an "Exporting..." toast before calling startExport().
 */
package com.vallevel.standard.service.activity;

import android.view.View;

class LoginWebExportClickListener implements View.OnClickListener {
	final LoginWebActivity activity;

	LoginWebExportClickListener(LoginWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.app2.showToast("Exporting...", 0);
		activity.startExport();
	}
}
