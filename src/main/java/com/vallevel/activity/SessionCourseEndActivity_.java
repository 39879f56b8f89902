/*
 * Binds SessionCourseEndActivity to its layout and extras at runtime. onCreate registers this
 * object on a private view-change notifier, reads the four string extras and registers the
 * activity with the application, all before super.onCreate. Setting the layout then fires
 * onViewChanged, which finds the views, attaches the back-button listener and calls startActivity.
 * showResult is redirected so its base version runs through UiThreadExecutor. The static intent
 * methods return a builder that starts the screen from a context or from either fragment type.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SessionCourseEndActivity_
        extends SessionCourseEndActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this notifier around prepareCreate and super.onCreate makes the listener
        // registration land on this instance; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        prepareCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the extras are read means the binding and startActivity see the
        // extras already filled.
        setContentView(R.layout.activity_session_course_end);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }


    private void prepareCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
        // Calls the @AfterInject method here, ahead of super.onCreate, matching its place right
        // after extras are injected.
        AddActivity();
    }

    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        // Keys absent from the extras leave the fields unchanged, so a later intent without a key
        // keeps the earlier value.
        if (extras_!= null) {
            if (extras_.containsKey("answerString")) {
                answerString = extras_.getString("answerString");
            }
            if (extras_.containsKey("sessionString")) {
                sessionString = extras_.getString("sessionString");
            }
            if (extras_.containsKey("percentageString")) {
                percentageString = extras_.getString("percentageString");
            }
            if (extras_.containsKey("contentsString")) {
                contentsString = extras_.getString("contentsString");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts fix each view's type; a view missing from the layout comes back null.
        backButton = ((ImageView) hasViews.internalFindViewById(R.id.mIVBackButton));
        certificateLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.certificateLayout));
        certificateImage = ((ImageView) hasViews.internalFindViewById(R.id.certificateImage));
        answerList = ((ListView) hasViews.internalFindViewById(R.id.answerList));
        resultText = ((TextView) hasViews.internalFindViewById(R.id.resultText));
        // The back listener is attached only when the button exists in the current layout.
        if (backButton!= null) {
            backButton.setOnClickListener(new SessionCourseEndClickListener(this));
        }
        startActivity();
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading here lets a newly set intent replace the four strings before showResult next
        // runs.
        super.setIntent(newIntent);
        readExtras();
    }

    public static SessionCourseEndIntentBuilder intent(Context context) {
        return new SessionCourseEndIntentBuilder(context);
    }

    public static SessionCourseEndIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new SessionCourseEndIntentBuilder(supportFragment);
    }

    public static SessionCourseEndIntentBuilder intent(android.app.Fragment fragment) {
        return new SessionCourseEndIntentBuilder(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Hands the base showResult to UiThreadExecutor with an empty id and zero delay, so the view
     * updates run on the main thread whichever thread calls this.
     */
    @Override
    void showResult() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SessionCourseEndActivity_.super.showResult();
            }
        }, 0L);
    }

    public static class SessionCourseEndIntentBuilder
            extends ActivityIntentBuilder<SessionCourseEndIntentBuilder> {

        private androidx.fragment.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public SessionCourseEndIntentBuilder(Context context) {
            super(context, SessionCourseEndActivity_.class);
        }

        public SessionCourseEndIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SessionCourseEndActivity_.class);
            supportFragment = fragment;
        }

        public SessionCourseEndIntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), SessionCourseEndActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode, this.lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

    // Entry point for SessionCourseEndRunnable: runs the base showResult, not this override.
    static void access$7700(SessionCourseEndActivity_ activity) {
        activity.superShowResult();
    }

    /**
     * Calls the base showResult directly, without going through UiThreadExecutor, so it runs on
     * the calling thread.
     */
    private void superShowResult() {
        super.showResult();
    }

}
