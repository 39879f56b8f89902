/*
 * Extends QuestionActivity to register it with the application during onCreate, set the
 * activity_session_content layout and run onViewsReady once the views exist. A private notifier is
 * installed around init_ so that the registration lands on it. Each setContentView overload fires
 * onViewChanged, which calls onViewsReady. SessionContentIntentBuilder launches QuestionActivity_
 * from a context, a platform fragment or a support fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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

public final class QuestionActivity_
    extends QuestionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that onCreate installs only while init_ registers this activity.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so the application knows about this activity before the base
        // lifecycle starts.
        registerWithApp();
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping notifiers ties the registration in init_ to this instance; the previous
        // notifier is restored so the registrations of other components are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate; the overridden setContentView then notifies, so onViewsReady
        // runs with the views present.
        setContentView(R.layout.activity_session_content);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for ids that are not in the current layout or when no content is set.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The only work done on a view change is the after-views hook; no fields are bound here.
        onViewsReady();
    }

    public static SessionContentIntentBuilder intent(Context context) {
        return new SessionContentIntentBuilder(context);
    }

    public static SessionContentIntentBuilder intent(Fragment fragment) {
        return new SessionContentIntentBuilder(fragment);
    }

    public static SessionContentIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new SessionContentIntentBuilder(supportFragment);
    }

    public static class SessionContentIntentBuilder
        extends ActivityIntentBuilder<SessionContentIntentBuilder>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public SessionContentIntentBuilder(Context context) {
            super(context, QuestionActivity_.class);
        }

        public SessionContentIntentBuilder(Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment must be attached when
            // this runs.
            super(fragment.getActivity(), QuestionActivity_.class);
            fragment_ = fragment;
        }

        public SessionContentIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), QuestionActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then Activity context; a plain
            // context gets an ordinary start without a result.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
