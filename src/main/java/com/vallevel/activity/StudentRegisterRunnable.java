/*
 * Runnable that invokes access$7700 on the StudentRegisterActivity_ it holds, so that call can be
 * queued for later.
 */
package com.vallevel.activity;

class StudentRegisterRunnable implements Runnable {
    final StudentRegisterActivity_ activity;

    StudentRegisterRunnable(StudentRegisterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StudentRegisterActivity_.access$7700(activity);
    }
}
