/*
 * Stores a fragment and a string; running it passes both to
 * LectureFragment_.callSuperSetSearchKeyword.
 */
package com.vallevel.activity;

class LectureLoadRunnable implements Runnable {
    final LectureFragment_ fragment;
    final String value;

	LectureLoadRunnable(LectureFragment_ fragment, String value) {
		this.fragment = fragment;
		this.value = value;
	}

	@Override
	public void run() {
		LectureFragment_.callSuperSetSearchKeyword(fragment, value);
	}

}
