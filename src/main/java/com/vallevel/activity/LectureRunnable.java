/*
 * Holds a fragment and a Session2; running it calls LectureFragment_.callSuperOpenSession with
 * both of them.
 */
package com.vallevel.activity;

import com.vallevel.domain.Session2;

class LectureRunnable implements Runnable {
    final LectureFragment_ fragment;
    final Session2 item;

	LectureRunnable(LectureFragment_ fragment, Session2 item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void run() {
		LectureFragment_.callSuperOpenSession(fragment, item);
	}

}
