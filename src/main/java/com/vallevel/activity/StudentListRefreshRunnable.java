/*
 * Deferred task that, when run, calls StudentListActivity_v2_.callSuperRefreshStudentList for the
 * captured activity.
 */
package com.vallevel.activity;

class StudentListRefreshRunnable
    implements Runnable
{

    final StudentListActivity_v2_ activity;

    StudentListRefreshRunnable(StudentListActivity_v2_ activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        StudentListActivity_v2_.callSuperRefreshStudentList(activity);
    }
}
