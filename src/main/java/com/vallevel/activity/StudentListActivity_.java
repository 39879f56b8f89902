/*
 * Subclass of StudentListActivity that loads the session id and type extras, registers the
 * activity with the application, binds the grid and back view, and offers an intent builder for
 * launching the list. onCreate swaps in its own view-change notifier around init_ and the base
 * onCreate, then sets the layout. Setting the layout fires onViewChanged, which binds the views
 * and calls startActivity.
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

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StudentListActivity_ extends StudentListActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_student_list);
    }

    /**
     * Order matters here: extras are loaded before AddActivity runs and before the base onCreate
     * reads the fields.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras(getIntent().getExtras());
        AddActivity();
    }

    /**
     * Every content change fires the notifier, so views and listeners are looked up again against
     * the new content.
     */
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

    /**
     * Extras from a replacement intent overwrite only the keys it contains.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras(newIntent.getExtras());
    }

    /**
     * The back view is held only in a local variable for attaching
     * StudentListRefreshClickListener; if the layout lacks it, no listener is set.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        studentGrid = hasViews.internalFindViewById(R.id.mGVStudent);
        View view_mIVBackLeftButton = hasViews.internalFindViewById(R.id.mIVBackLeftButton);
        if (view_mIVBackLeftButton != null) {
            view_mIVBackLeftButton.setOnClickListener(new StudentListRefreshClickListener(this));
        }
        startActivity();
    }

    /**
     * Only keys present in the bundle overwrite fields. A null bundle changes nothing, and a
     * missing mySessionId leaves sessionId null on first launch.
     */
    private void loadExtras(Bundle extras) {
        if (extras != null && extras.containsKey("mySessionId")) {
            sessionId = extras.getString("mySessionId");
        }
        if (extras != null && extras.containsKey("mySessionType")) {
            sessionType = extras.getString("mySessionType");
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static StudentListIntentBuilder intent(Context context) {
        return new StudentListIntentBuilder(context);
    }

    public static StudentListIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new StudentListIntentBuilder(supportFragment);
    }

    public static StudentListIntentBuilder intent(Fragment fragment) {
        return new StudentListIntentBuilder(fragment);
    }

    public static class StudentListIntentBuilder extends ActivityIntentBuilder<StudentListIntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public StudentListIntentBuilder(Context context) {
            super(context, StudentListActivity_.class);
        }

        public StudentListIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), StudentListActivity_.class);
            supportFragment = fragment;
        }

        public StudentListIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), StudentListActivity_.class);
            this.fragment = fragment;
        }

        /**
         * Picks the starter in order: support fragment, then platform fragment, then an Activity
         * context. Otherwise it falls back to a plain startActivity, which gives no result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
