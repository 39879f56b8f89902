/*
 * Wraps TeacherLoginActivity with view binding, an intent builder and UI-thread dispatch for
 * goBack2. During onCreate this instance's notifier is current, so init_ registers it.
 * setContentView then calls onViewChanged, which assigns loginWebView and calls startActivity.
 * goBack2 is overridden to post TeacherLoginRunnable on the UI thread, and access$7700 reaches the
 * parent's goBack2 through super$goBack2.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeacherLoginActivity_ extends TeacherLoginActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the registration made in init_. Every setContentView override notifies it, so
     * loginWebView is rebound whenever content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TeacherLoginActivity_() {
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Adds this screen to the application's activity list before the parent onCreate runs.
        AddActivity();
    }

    // Lets the UI-thread runnable reach the parent implementation.
    static void access$7700(TeacherLoginActivity_ activity) {
        activity.super$goBack2();
    }

    public static TeacherLoginActivity_.TeacherLoginIntentBuilder_ intent(Context context) {
        return new TeacherLoginActivity_.TeacherLoginIntentBuilder_(context);
    }

    public static TeacherLoginActivity_.TeacherLoginIntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new TeacherLoginActivity_.TeacherLoginIntentBuilder_(supportFragment);
    }

    public static TeacherLoginActivity_.TeacherLoginIntentBuilder_ intent(android.app.Fragment fragment) {
        return new TeacherLoginActivity_.TeacherLoginIntentBuilder_(fragment);
    }

    @Override
    void goBack2() {
        // Bridge calls arrive off the UI thread; posting with no delay moves the WebView
        // navigation onto it.
        UiThreadExecutor.runTask("", new TeacherLoginRunnable(this), 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must precede init_, whose registration goes to the current notifier. The old notifier is
        // put back once the parent onCreate is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // loginWebView stays null until this call triggers onViewChanged, so nothing may touch it
        // before here.
        setContentView(R.layout.activity_teacher_login);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null if the layout lacks this id.
        loginWebView = (WebView) hasViews.internalFindViewById(R.id.mWVLoginPage);
        // Runs only once loginWebView is assigned.
        startActivity();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((HasViews) this);
    }

    public static class TeacherLoginIntentBuilder_
        extends ActivityIntentBuilder<TeacherLoginActivity_.TeacherLoginIntentBuilder_>
    {

        /**
         * Set by the matching fragment constructor; both stay null when the builder is made from a
         * Context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public TeacherLoginIntentBuilder_(Context context) {
            super(context, TeacherLoginActivity_.class);
        }

        public TeacherLoginIntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), TeacherLoginActivity_.class);
            fragment_ = fragment;
        }

        public TeacherLoginIntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), TeacherLoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order decides who gets onActivityResult: the support fragment, then the platform
            // fragment, then the Activity context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot get a result back, so the
                        // intent starts plainly and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    /**
     * Goes straight to the parent; calling goBack2 here would post another runnable instead of
     * navigating.
     */
    private void super$goBack2() {
        super.goBack2();
    }

}
