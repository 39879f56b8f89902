/*
 * Generated subclass that binds ForgetActivity_v4 to its layout and moves showSubmitResult onto
 * the UI thread. onCreate registers for view-change notification while the base onCreate runs,
 * then inflates the layout. Every setContentView, including the one in onConfigurationChanged,
 * fires onViewChanged, which rebinds the input, info text and submit layout and attaches the back
 * and submit listeners. Intent builders and factories launch this subclass, and a static bridge
 * with a private helper lets outside tasks run the base showSubmitResult directly.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ForgetActivity_v4_ extends ForgetActivity_v4
        implements HasViews, OnViewChangedListener {

    /**
     * Kept per instance so that rebinding after every setContentView reaches this activity's
     * listener.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ =
            new OnViewChangedNotifier();

    private void registerViewChangedListener(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is swapped in only for super.onCreate, where the listener
        // registration is captured; the previous notifier is restored before the layout is
        // inflated.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_forget_v4);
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
    public void onViewChanged(HasViews hasViews) {
        // Fields are reassigned on each layout change, so view references taken before a
        // configuration change point to views that are no longer shown.
        usernameField = (EditText) hasViews
                .internalFindViewById(R.id.usernameEdit);
        infoTextView = (TextView) hasViews
                .internalFindViewById(R.id.infoText);
        submitLayout = hasViews
                .internalFindViewById(R.id.submitLayout);
        View view_mPasswordButton = hasViews
                .internalFindViewById(R.id.mBtnBack);
        View view_submitButton = hasViews
                .internalFindViewById(R.id.submitBtn);
        // A button missing from the layout returns null and is left without a listener.
        if (view_mPasswordButton != null) {
            view_mPasswordButton
                    .setOnClickListener(new ForgetPasswordClickListener(this));
        }
        if (view_submitButton != null) {
            view_submitButton.setOnClickListener(new ForgetSubmitClickListener(this));
        }

        startActivity();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the type the caller assigns to; a mismatch fails with
        // ClassCastException at the call site.
        return (T) findViewById(id);
    }

    /**
     * A fluent builder for the {@link ForgetActivity_v4}.
     */
    public static class ForgetActivityIntentBuilder extends ActivityIntentBuilder<ForgetActivityIntentBuilder> {

        /**
         * At most one of these is set, depending on the constructor used; both null means the
         * launch goes through the context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment;

        public ForgetActivityIntentBuilder(Context context) {
            super(context, ForgetActivity_v4_.class);
        }

        public ForgetActivityIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ForgetActivity_v4_.class);
            fragment_ = fragment;
        }

        public ForgetActivityIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), ForgetActivity_v4_.class);
            this.supportFragment = supportFragment;
        }


        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch precedence is support fragment, then platform fragment, then an Activity
            // context; a non-activity context just starts the activity, with no result code.
            if (supportFragment != null) {
                this.supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                this.fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode,
                        lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

    }

    /**
     * These factories build intents that target ForgetActivity_v4_, which must be the class
     * started for view binding to happen.
     */
    public static ForgetActivityIntentBuilder intent(Context context) {
        return new ForgetActivityIntentBuilder(context);
    }

    public static ForgetActivityIntentBuilder intent(Fragment fragment) {
        return new ForgetActivityIntentBuilder(fragment);
    }

    public static ForgetActivityIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new ForgetActivityIntentBuilder(supportFragment);
    }

    @Override
    void showSubmitResult(final boolean success, final int errCode, final String msg) {
        // Posts the base implementation to the UI thread with no delay, so network callbacks on
        // other threads can call it. The parameters are final because the Runnable captures them.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ForgetActivity_v4_.super.showSubmitResult(success, errCode, msg);
            }
        }, 0L);
    }

    // Static bridge for ForgetRetryRunnable: runs the superclass body.
    static void showSubmitResult(ForgetActivity_v4_ activity, boolean success, int errCode, String msg) {
        // The call goes through a private instance method because a static method cannot invoke
        // super on another object.
        activity.superShowSubmitResult(success, errCode, msg);
    }

    private void superShowSubmitResult(boolean success, int errCode, String msg) {
        // Runs the base body on the caller's thread, bypassing the UI-thread posting in the
        // override above.
        super.showSubmitResult(success, errCode, msg);
    }

}
