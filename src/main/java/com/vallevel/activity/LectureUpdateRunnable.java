/*
 * Captures a fragment, two lists and a map; running it forwards them to
 * LectureFragment_.callSuperOnListLoaded, with the map placed between the two lists.
 */
package com.vallevel.activity;

import java.util.List;
import java.util.Map;

class LectureUpdateRunnable implements Runnable {
    final LectureFragment_ fragment;
    final List list;
    final Map map;
    final List list1;

	LectureUpdateRunnable(LectureFragment_ fragment, List list, Map map, List list1) {
		this.fragment = fragment;
		this.list = list;
		this.map = map;
		this.list1 = list1;
	}

	@Override
	public void run() {
		LectureFragment_.callSuperOnListLoaded(fragment, list, map, list1);
	}

}
