/*
 * Holds an activity and a UserProfile3 captured at construction; running it passes both to
 * StudentRegisterActivity_.access$7800 in that order.
 */
package com.vallevel.activity;

import com.vallevel.domain.UserProfile3;

class StudentRegisterDomainRunnable implements Runnable {
    final StudentRegisterActivity_ activity;
    final UserProfile3 userProfile;

	StudentRegisterDomainRunnable(StudentRegisterActivity_ activity, UserProfile3 userProfile) {
		this.activity = activity;
		this.userProfile = userProfile;
	}

	@Override
	public void run() {
		StudentRegisterActivity_.access$7800(activity, userProfile);
	}

}
