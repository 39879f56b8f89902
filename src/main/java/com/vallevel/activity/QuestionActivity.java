/*
 * Activity that uses the activity_session_content layout. After injection it registers itself with
 * the application instance, and its after-views hook takes no action.
 */
package com.vallevel.activity;

import android.app.Activity;

import com.vallevel.core.EQLApplication;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(resName = "activity_session_content")
public class QuestionActivity extends Activity {
    @AfterInject
    void registerWithApp() {
        EQLApplication.getInstance().addActivity(this);
    }

    @AfterViews
    void onViewsReady() {
    }
}
