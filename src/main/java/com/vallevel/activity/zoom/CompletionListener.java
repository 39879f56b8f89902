/*
 * When the CoreUtils completion handler fires, it applies the captured items to the activity as
 * cookies, then builds all of the activity's views and attaches a WebViewResizer to the activity,
 * in that order.
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.CoreUtils;
import com.vallevel.core.WebViewResizer;
import java.util.List;

class CompletionListener implements CoreUtils.CompletionHandler {
	
	final SessionContentV3Activity activity;
	
	final List items;
	
	CompletionListener(SessionContentV3Activity activity, List items) {
		this.activity = activity;
		
		this.items = items;
	}

	@Override
	public void onComplete() {
		activity.setCookies(items);
		activity.initAllViews();
		WebViewResizer.attach(activity);
	}
	
}
