/*
 * Runnable that calls TeacherLoginActivity_.access$7700 with the stored activity each time it
 * runs.
 */
package com.vallevel.activity;

class TeacherLoginRunnable
    implements Runnable
{

    TeacherLoginRunnable(TeacherLoginActivity_ teacherloginactivity_)
    {
        activity = teacherloginactivity_;
    }

    @Override
    public void run()
    {
        TeacherLoginActivity_.access$7700(activity);
    }

    final TeacherLoginActivity_ activity;
}
