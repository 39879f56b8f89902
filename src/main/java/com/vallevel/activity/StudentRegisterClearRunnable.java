/*
 * Runnable that calls StudentRegisterActivity_.access$10500 with its stored activity.
 */
package com.vallevel.activity;

class StudentRegisterClearRunnable implements Runnable {
    final StudentRegisterActivity_ activity;

	StudentRegisterClearRunnable(StudentRegisterActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		StudentRegisterActivity_.access$10500(activity);
	}

}
