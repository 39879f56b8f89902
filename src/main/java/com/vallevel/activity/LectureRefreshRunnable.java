package com.vallevel.activity;

import com.vallevel.domain.Session2;

/**
 * Bundles a fragment, a boolean, a Session2 and a title so that a single run calls
 * LectureFragment_.callSuperHandleDownloadConfirm with all four, in constructor order.
 */
class LectureRefreshRunnable implements Runnable {
    final LectureFragment_ fragment;
    final boolean flag;
    final Session2 item;
    final String title;

	LectureRefreshRunnable(LectureFragment_ fragment, boolean flag, Session2 item, String title) {
		this.fragment = fragment;
		this.flag = flag;
		this.item = item;
		this.title = title;
	}

	@Override
	public void run() {
		LectureFragment_.callSuperHandleDownloadConfirm(fragment, flag, item, title);
	}

}
