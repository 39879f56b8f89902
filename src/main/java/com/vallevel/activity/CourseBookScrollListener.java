/*
 * On each scroll change, this updates the scroll-down position, shows exactly one of the two
 * scroll-down views, and fades both by how far down the screen the inline view sits.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.activity.view.CustomScrollView;

class CourseBookScrollListener implements CustomScrollView.ScrollCallback
{

	final CourseBookInfoActivity activity;

	CourseBookScrollListener(CourseBookInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScrollChanged(int x, int y)
	{
		activity.updateScrollDownPosition();
		int[] loca = new int[2];
		activity.currentScrollDown.getLocationOnScreen(loca);
		int[] locb = new int[2];
		activity.floatScrollDown.getLocationOnScreen(locb);
		// Compares on-screen y values: once the inline view lies below the floating one, the
		// floating copy takes its place. When the two y values are equal, the inline view stays
		// visible.
		if (loca[1] > locb[1]) {//下拉按钮下沉
			activity.currentScrollDown.setVisibility(View.INVISIBLE);
			activity.floatScrollDown.setVisibility(View.VISIBLE);
		} else {
			activity.currentScrollDown.setVisibility(View.VISIBLE);
			activity.floatScrollDown.setVisibility(View.INVISIBLE);
		}
		// The alpha is the inline view's y divided by screenHeight and clamped to 0..1. For
		// example, y 540 on a 1080 screen gives 0.5, and a view scrolled above the top gives 0.
		float percent = 1.0f * loca[1] / activity.screenHeight;
		if (percent > 1) {
			percent = 1f;
		} else if (percent < 0) {
			percent = 0f;
		}
		activity.currentScrollDown.setAlpha(percent);//alpha属性
		activity.floatScrollDown.setAlpha(percent);
	}

}
