/*
 * Runnable that calls StudentRegisterActivity_.access$10000 with the activity it holds.
 */
package com.vallevel.activity;

class StudentRegisterRunnable2 implements Runnable {
    final StudentRegisterActivity_ activity;

	StudentRegisterRunnable2(StudentRegisterActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		StudentRegisterActivity_.access$10000(activity);
	}

}
