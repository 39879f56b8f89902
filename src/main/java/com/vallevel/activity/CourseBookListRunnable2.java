/*
 * Holds a fragment and a string so that running it calls
 * CourseBookListFragment_.callSuperShowToast with both, in that order.
 */
package com.vallevel.activity;

class CourseBookListRunnable2 implements Runnable {
    final CourseBookListFragment_ fragment;
    final String value;

	CourseBookListRunnable2(CourseBookListFragment_ fragment, String value) {
		this.fragment = fragment;
		this.value = value;
	}

	@Override
	public void run() {
		CourseBookListFragment_.callSuperShowToast(fragment, value);
	}

}
