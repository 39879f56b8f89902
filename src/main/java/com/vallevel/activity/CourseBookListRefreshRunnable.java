/*
 * Runnable that, when run, passes its stored fragment to
 * CourseBookListFragment_.callSuperResetAndReload and carries no other state.
 */
package com.vallevel.activity;

class CourseBookListRefreshRunnable implements Runnable {
    final CourseBookListFragment_ fragment;

	CourseBookListRefreshRunnable(CourseBookListFragment_ fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		CourseBookListFragment_.callSuperResetAndReload(fragment);
	}

}
