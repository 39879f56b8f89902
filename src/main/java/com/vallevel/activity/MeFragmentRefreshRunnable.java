/*
 * Runnable that passes its stored fragment to MeFragment_.access$7700 when run.
 */
package com.vallevel.activity;

class MeFragmentRefreshRunnable implements Runnable {
    final MeFragment_ fragment;

	MeFragmentRefreshRunnable(MeFragment_ fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		MeFragment_.access$7700(fragment);
	}

}
