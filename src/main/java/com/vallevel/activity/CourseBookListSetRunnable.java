/*
 * Captures a fragment, a map and a list, and when run forwards all three unchanged to
 * CourseBookListFragment_.callSuperUpdateBookGroups.
 */
package com.vallevel.activity;

import java.util.HashMap;
import java.util.List;

class CourseBookListSetRunnable implements Runnable {
    final CourseBookListFragment_ fragment;
    /**
     * The map and list are raw types, so no element type is checked here.
     */
    final HashMap map;
    final List list;

	CourseBookListSetRunnable(CourseBookListFragment_ fragment, HashMap map, List list) {
		this.fragment = fragment;
		this.map = map;
		this.list = list;
	}

	@Override
	public void run() {
		CourseBookListFragment_.callSuperUpdateBookGroups(fragment, map, list);
	}

}
