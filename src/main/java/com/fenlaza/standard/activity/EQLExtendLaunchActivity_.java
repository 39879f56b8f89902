/*
 * Subclass of EQLExtendLaunchActivity that adds the AndroidAnnotations lifecycle wiring. onCreate
 * registers this activity on its own view-changed notifier and calls AddActivity, then sets the
 * login layout, whose notification runs startActivity and init. Three inherited callbacks,
 * serviceGo, copyFileEnd and receiveServiceStatus, are re-posted to the main thread. Static intent
 * methods return a builder that starts the screen from a Context or from either kind of fragment.
 */
package com.fenlaza.standard.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.fenlaza.standard.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EQLExtendLaunchActivity_ extends EQLExtendLaunchActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Uses activity_eql_extend_login, the same layout named in the base class annotation;
        // setting it fires onViewChanged.
        setContentView(R.layout.activity_eql_extend_login);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // AddActivity runs before super.onCreate, while the notifier swap is still in effect.
        AddActivity();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view,
                               ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static EQLExtendLaunchActivity_.IntentBuilder_ intent(Context context) {
        return new EQLExtendLaunchActivity_.IntentBuilder_(context);
    }

    public static EQLExtendLaunchActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new EQLExtendLaunchActivity_.IntentBuilder_(supportFragment);
    }

    public static EQLExtendLaunchActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new EQLExtendLaunchActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // No view fields are bound here; each notification only runs the inherited startActivity
        // and then init, so both run again whenever a content view is set.
        startActivity();
        init();
    }

    @Override
    protected void serviceGo() {
        // Each of these three overrides wraps the base method in a zero-delay main-thread task, so
        // the base code can be called from background threads and still touch the UI.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EQLExtendLaunchActivity_.super.serviceGo();
            }
        }, 0);
    }

    @Override
    protected void copyFileEnd(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EQLExtendLaunchActivity_.super.copyFileEnd(success);
            }
        }, 0);
    }

    @Override
    protected void receiveServiceStatus(final String serviceName, final int type) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EQLExtendLaunchActivity_.super.receiveServiceStatus(serviceName, type);
            }
        }, 0);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<EQLExtendLaunchActivity_.IntentBuilder_> {

        /**
         * Set only by the matching constructor; when neither fragment field is set, startForResult
         * falls back to the context.
         */
        private Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EQLExtendLaunchActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), EQLExtendLaunchActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), EQLExtendLaunchActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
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
