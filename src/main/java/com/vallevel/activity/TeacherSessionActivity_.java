/*
 * Wraps TeacherSessionActivity with view binding, back-button wiring and an intent builder.
 * onCreate makes this instance's notifier current while init_ and the parent onCreate run, then
 * restores the old one. setContentView fires onViewChanged, which binds listView, hooks up the
 * back button and calls startActivity. No method is rerouted to another thread.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeacherSessionActivity_ extends TeacherSessionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity's registration from init_; each of the three setContentView overrides
     * notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TeacherSessionActivity_() {
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Puts this screen in the application's activity list before the parent onCreate runs.
        AddActivity();
    }

    public static TeacherSessionActivity_.TeacherSessionIntentBuilder_ intent(Context context) {
        return new TeacherSessionActivity_.TeacherSessionIntentBuilder_(context);
    }

    public static TeacherSessionActivity_.TeacherSessionIntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new TeacherSessionActivity_.TeacherSessionIntentBuilder_(supportFragment);
    }

    public static TeacherSessionActivity_.TeacherSessionIntentBuilder_ intent(android.app.Fragment fragment) {
        return new TeacherSessionActivity_.TeacherSessionIntentBuilder_(fragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapped in before init_, so its registration lands on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // listView is null until this call binds it, so the parent's onCreate must not use it.
        setContentView(R.layout.activity_teacher_session);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        listView = (ListView) hasViews.internalFindViewById(R.id.mLVSessionList);
        View view_IVBackLeftButton = hasViews.internalFindViewById(R.id.mIVBackLeftButton);
        if (view_IVBackLeftButton!= null) {
            // TeacherSessionClickListener is attached only when the layout has the back button.
            view_IVBackLeftButton.setOnClickListener(new TeacherSessionClickListener(this));
        }
        // Runs after listView is bound.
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

    public static class TeacherSessionIntentBuilder_
        extends ActivityIntentBuilder<TeacherSessionActivity_.TeacherSessionIntentBuilder_>
    {

        /**
         * Only the matching fragment constructor fills one of these. A builder made from a Context
         * leaves both null and starts from that context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public TeacherSessionIntentBuilder_(Context context) {
            super(context, TeacherSessionActivity_.class);
        }

        public TeacherSessionIntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), TeacherSessionActivity_.class);
            fragment_ = fragment;
        }

        public TeacherSessionIntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), TeacherSessionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting through a fragment sends the result to that fragment's onActivityResult;
            // the Activity path sends it to the activity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity there is nowhere to return a result, so requestCode
                        // is ignored on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
