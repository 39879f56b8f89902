/*
 * On completion, hands the stored list to setCookies, then calls initLanguageStrings and
 * isSoundRecordHidden in that order, and finally refreshes the adapter status.
 */
package com.vallevel.activity.zoom;

import java.util.List;

import com.vallevel.core.CoreUtils;

class SessionContentLoadedCallback implements CoreUtils.CompletionHandler {
	private final SessionContentV3Activity activity;
	private final List items;

	SessionContentLoadedCallback(SessionContentV3Activity activity, List items) {
		super();
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onComplete() {
		activity.setCookies(items);
		activity.initLanguageStrings();
		activity.isSoundRecordHidden();
		// The refresh is skipped when no adapter is set.
		if (activity.adapter != null) {
			activity.adapter.refreshStatus();
		}
	}
}
