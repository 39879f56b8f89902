/*
 * Start screen that registers itself with the application after injection and opens the settings,
 * student login or teacher login screen from its three buttons.
 */
package com.vallevel.activity;

import android.app.Activity;

import com.vallevel.core.EQLApplication;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(resName = "activity_main")
public class MainActivity extends Activity {

    /**
     * Registration runs once the annotation framework finishes injection for this instance.
     */
    @AfterInject
    void afterInject() {
        EQLApplication.getInstance().addActivity(this);
    }

    @Click(resName = "mBtnSetting")
    void openSetting() {
        SettingActivity_.intent(this).start();
    }

    @Click(resName = "mBtnStudent")
    void openStudentLogin() {
        LoginActivity_.intent(this).start();
    }

    @Click(resName = "mBtnTeacher")
    void openTeacherLogin() {
        TeacherLoginActivity_.intent(this).start();
    }
}
