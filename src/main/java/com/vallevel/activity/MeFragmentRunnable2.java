/*
 * Holds a fragment and two booleans; running it calls MeFragment_.access$10000 with flag first and
 * refresh second.
 */
package com.vallevel.activity;

class MeFragmentRunnable2 implements Runnable {
    final MeFragment_ fragment;
    final boolean flag;
    final boolean refresh;

	MeFragmentRunnable2(MeFragment_ fragment, boolean flag, boolean refresh) {
		this.fragment = fragment;
		this.flag = flag;
		this.refresh = refresh;
	}

	@Override
	public void run() {
		MeFragment_.access$10000(fragment, flag, refresh);
	}

}
