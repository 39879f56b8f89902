/*
 * Click handler that dismisses whatever overlay LoadingOverlay currently holds, then runs the
 * callback given at construction when it is not null.
 */
package com.vallevel.activity.view;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final LoadingOverlay.DismissCallback callback;

	DismissClickListener(LoadingOverlay.DismissCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		LoadingOverlay.current.dismiss();
		if (callback != null) {
			callback.dismiss();
		}
	}

}
