/*
 * Captures a fragment, a position, a map and a list, and when run forwards them unchanged to
 * CourseBookListFragment_.callSuperShowBookGroups. The position is stored as given, with no range
 * check here.
 */
package com.vallevel.activity;

import java.util.HashMap;
import java.util.List;

class CourseBookListUpdateRunnable implements Runnable {
    final CourseBookListFragment_ fragment;
    final int position;
    final HashMap map;
    final List list;

	CourseBookListUpdateRunnable(CourseBookListFragment_ fragment, int position, HashMap map, List list) {
		this.fragment = fragment;
		this.position = position;
		this.map = map;
		this.list = list;
	}

	@Override
	public void run() {
		CourseBookListFragment_.callSuperShowBookGroups(fragment, position, map, list);
	}

}
