/*
 * Forwards every global layout pass of the observed view tree to WebViewResizer.adjustLayout,
 * which decides whether to resize.
 */
package com.vallevel.standard.service.core;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final WebViewResizer adjuster;
	KeyboardLayoutListener(WebViewResizer adjuster){
		this.adjuster = adjuster;
	}
	@Override
	public void onGlobalLayout() {
		adjuster.adjustLayout();
	}
}
