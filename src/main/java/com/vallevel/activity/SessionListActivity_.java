/*
 * Connects SessionListActivity to the Android lifecycle. It copies the student id, school id and
 * tag name from the intent extras into the base fields, binds the two session list views and
 * routes back-button clicks to SessionListFClickListener. onCreate injects the extras and
 * registers the activity before the base onCreate runs. Setting the layout afterwards triggers
 * onViewChanged, which binds the views and then calls startActivity(). The nested IntentBuilder
 * launches this activity from a Context, a platform Fragment or a support Fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SessionListActivity_ extends SessionListActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        AddActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This class's notifier is current only while init_ and the base onCreate run, so the
        // listener registered in init_ attaches to it before the previous notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Binding happens here, after the extras are in place, because setContentView notifies
        // onViewChanged.
        setContentView(R.layout.activity_session_list);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload rebinds the views after the layout changes.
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
        super.setIntent(newIntent);
        // A replacement intent re-reads the extras; keys it lacks keep the earlier values.
        injectExtras_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        interactiveListView = hasViews.internalFindViewById(R.id.mLVSession_Inter);
        selfListView = hasViews.internalFindViewById(R.id.mLVSession_Self);
        // The back button gets no field, only a click listener, and when the layout lacks it no
        // listener is attached.
        View view_mIVBackLeftButton = hasViews.internalFindViewById(R.id.mIVBackLeftButton);
        if (view_mIVBackLeftButton != null) {
            view_mIVBackLeftButton.setOnClickListener(new SessionListFClickListener(this));
        }
        // Called only after both list fields are bound.
        startActivity();
    }

    /**
     * Only keys present in the extras overwrite fields; when myStudentId is absent, studentId
     * keeps its previous value, which is null on first creation.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("myStudentId")) {
                this.studentId = extras_.getString("myStudentId");
            }
            if (extras_.containsKey("mySchoolId")) {
                this.schoolId = extras_.getString("mySchoolId");
            }
            if (extras_.containsKey("tagName")) {
                this.tagName = extras_.getString("tagName");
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
            super(context, SessionListActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SessionListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SessionListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            }  else
                if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else
                if (context instanceof Activity) {
                androidx.core.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

}
