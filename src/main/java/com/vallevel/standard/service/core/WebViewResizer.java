/*
 * Keeps a WebView's height in step with the soft keyboard. attach registers a global layout
 * listener on the host's content view, and each layout pass calls adjustLayout. That method sets
 * the WebView to its parent's height, 5 dp less while the keyboard is shown.
 */
package com.vallevel.standard.service.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.vallevel.standard.service.common.Utils;

public class WebViewResizer {
	private WebViewHost host;
	public static interface WebViewHost {
		public View getContentView();
		public int getInitialScale();
		public Context getContext();
		public WebView getWebView();
	}
	/**
	 * The registered listener holds this object, which keeps it alive after attach drops its own
	 * reference.
	 */
	private WebViewResizer(WebViewHost _browsePage) {
		host = _browsePage;
		View contentView = host.getContentView();
		ViewTreeObserver vto = contentView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
	}
	private int lastVisibleHeight;
	private int computeVisibleHeight(){
			Rect r = new Rect();
            WebView browser = host.getWebView();
			browser.getWindowVisibleDisplayFrame(r);
			return r.bottom - r.top;
	}
	public static void attach(WebViewHost host){
		new WebViewResizer(host);
	}
	final void adjustLayout(){

		int currentVisibleHeight = computeVisibleHeight();
        // lastVisibleHeight starts at 0, so the first layout always proceeds; an unchanged height
        // skips the work.
        if (currentVisibleHeight == lastVisibleHeight) return;
        View parentView = null;
        WebView browser = host.getWebView();
		parentView = (View)browser.getParent();
		int h = parentView.getHeight();

		// A parent not yet laid out has height 0; returning before lastVisibleHeight is updated
		// makes the next pass retry.
		if (h <= 0) return;
        /*
         * 屏幕的高度
         */
		View rootView = browser.getRootView();
		int rootViewHeight = rootView.getHeight();
        /*
         * 软键盘高度
         */
		int heightDifference = rootViewHeight - currentVisibleHeight;
		int newH = h;

		/*
		 * 当键盘高度大于屏幕高度的四分之一时，则键盘此时可知有弹出。
		 * 否则键盘则隐藏了。
		 */
		boolean keyboardShown = heightDifference > (rootViewHeight / 4);
		// Example: a root of 1920 px with 1100 px visible gives a difference of 820, above 480, so
		// the keyboard counts as shown.
		if (keyboardShown){
			/*
			 * 当软键盘弹出时，高度减去5dp。
			 */
			float valueInDP = 5.0F;
			int valueInPixels = Utils.dip2px(host.getContext(),valueInDP);
			newH -= valueInPixels;
		}
		ViewGroup.LayoutParams layoutParams = browser.getLayoutParams();
		layoutParams.height = newH;
		browser.requestLayout();
		browser.getSettings().setLoadWithOverviewMode(true);
		browser.getSettings().setLoadWithOverviewMode(false);
        browser.setInitialScale(host.getInitialScale());
		lastVisibleHeight = currentVisibleHeight;
	}

}
