/*
 * A Runnable that, when run, passes its activity to StudentListActivity_v2_.access$7700 and keeps
 * no other state.
 */
package com.vallevel.activity;

class StudentListActivityTask implements Runnable {
    final StudentListActivity_v2_ activity;

    StudentListActivityTask(StudentListActivity_v2_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StudentListActivity_v2_.access$7700(StudentListActivityTask.this.activity);
    }
}
