/*
 * Connects SessionCourseEndActivity_v2 to the Android lifecycle. It copies intent extras into the
 * base class fields, binds the layout's views by id, attaches the two click listeners and queues
 * showResults on the UI thread. onCreate injects the extras and registers the activity before the
 * base onCreate runs. Setting the content view afterwards triggers onViewChanged, which binds the
 * views and then calls startActivity(). The nested IntentBuilder launches this activity from a
 * Context, a platform Fragment or a support Fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SessionCourseEndActivity_v2_ extends SessionCourseEndActivity_v2 implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        AddActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This class's notifier is installed only around the base onCreate, so the listener
        // registered in init_ attaches to it; the previous notifier is restored before the layout
        // is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, so views are bound only after the extras are
        // injected and AddActivity has run.
        setContentView(R.layout.activity_session_course_end_v2);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload rebinds the views by notifying onViewChanged after the
        // layout changes.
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

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent re-reads the extras; keys absent from the new intent keep their
        // earlier values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and click listeners are attached
        // only to the views that were found.
        emptyLayout = hasViews.internalFindViewById(R.id.course_end_empty);
        emptyLessonButton = hasViews.internalFindViewById(R.id.emptyLessonBtn);
        submitResultsLayout = hasViews.internalFindViewById(R.id.submit_results_to_lib);
        certificateImage = hasViews.internalFindViewById(R.id.certificateImage);
        answerList = hasViews.internalFindViewById(R.id.answerList);
        backText = hasViews.internalFindViewById(R.id.backText);
        scoreText = hasViews.internalFindViewById(R.id.scoreText);
        resultText = hasViews.internalFindViewById(R.id.resultText);
        if (submitResultsLayout != null) {
            submitResultsLayout.setOnClickListener(new SessionCourseEndClickListener2(this));
        }
        if (emptyLessonButton != null) {
            emptyLessonButton.setOnClickListener(new SessionCourseEndActionClickListener(this));
        }
        // Called last, once every view field is set.
        startActivity();
    }

    @Override
    void showResults() {
        // Queues the base showResults on the UI thread with no delay instead of running it inline.
        UiThreadExecutor.runTask("", new SessionCourseEndRunnable2(this), 0L);
    }

    /**
     * Only keys present in the extras overwrite fields. With no extras the fields keep their
     * defaults (null strings, goBackType 0, clientShowResult false), so the screen shows the empty
     * layout and the course-book labels.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("answerString")) {
                this.answerString = extras_.getString("answerString");
            }
            if (extras_.containsKey("sessionString")) {
                this.sessionString = extras_.getString("sessionString");
            }
            if (extras_.containsKey("percentageString")) {
                this.percentageString = extras_.getString("percentageString");
            }
            if (extras_.containsKey("contentsString")) {
                this.contentsString = extras_.getString("contentsString");
            }
            if (extras_.containsKey("sessionContentGoBackType")) {
                this.goBackType = extras_.getInt("sessionContentGoBackType");
            }
            if (extras_.containsKey("clientShowResult")) {
                this.clientShowResult = extras_.getBoolean("clientShowResult");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<IntentBuilder> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder(Context context) {
            super(context, SessionCourseEndActivity_v2_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SessionCourseEndActivity_v2_.class);
            fragment_ = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SessionCourseEndActivity_v2_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

    // Entry point for the posted runnable: runs the base showResults, not this override.
    static void callSuperShowResults(SessionCourseEndActivity_v2_ activity) {
        activity.superShowResults();
    }

    private void superShowResults() {
        super.showResults();
    }

}
