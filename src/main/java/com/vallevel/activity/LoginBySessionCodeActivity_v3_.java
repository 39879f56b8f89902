/*
 * Extends the session-code activity to bind its views and click listeners each time a content view
 * is set, and to run the methods marked @UiThread on the main thread. Each such override hands the
 * superclass body to UiThreadExecutor with a zero delay, or 500 ms for showScannerDelayed. The
 * static bridges and private super-calling helpers run the superclass bodies directly without
 * going through the overrides. IntentBuilder_ builds intents for this class from a Context, a
 * framework Fragment or a support Fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.vallevel.api.domain.Session;
import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginBySessionCodeActivity_v3_ extends LoginBySessionCodeActivity_v3 implements HasViews, OnViewChangedListener {

    /**
     * A notifier owned by this instance; it carries onViewChanged for every setContentView call.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public static LoginBySessionCodeActivity_v3_.IntentBuilder_ intent(Fragment fragment) {
        return new LoginBySessionCodeActivity_v3_.IntentBuilder_(fragment);
    }

    public static LoginBySessionCodeActivity_v3_.IntentBuilder_ intent(Context context) {
        return new LoginBySessionCodeActivity_v3_.IntentBuilder_(context);
    }

    public static LoginBySessionCodeActivity_v3_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new LoginBySessionCodeActivity_v3_.IntentBuilder_(supportFragment);
    }

    @Override
    void showLoginFailed(final int status, final String message) {
        // The superclass body is passed to UiThreadExecutor with an empty id and no delay, so
        // callers on any thread reach it on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginBySessionCodeActivity_v3_.super.showLoginFailed(status, message);
            }
        }, 0L);
    }

    @Override
    void routeSession(final Session session, final boolean isDemo) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginBySessionCodeActivity_v3_.super.routeSession(session, isDemo);
            }
        }, 0L);
    }

    @Override
    void showErrorByCode(final int status, final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginBySessionCodeActivity_v3_.super.showErrorByCode(status, message);
            }
        }, 0L);
    }

    @Override
    void startSessionContent(final Session session) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginBySessionCodeActivity_v3_.super.startSessionContent(session);
            }
        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives onViewChanged typed lookups; the unchecked cast relies on each id matching the
        // field type it is assigned to.
        return (T) findViewById(id);
    }

    @Override
    public void showNetworkDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginBySessionCodeActivity_v3_.super.showNetworkDialog();
            }
        }, 0L);
    }

    @Override
    void showScannerDelayed() {
        // Uses a 500 ms delay, matching the delay on the superclass annotation.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginBySessionCodeActivity_v3_.super.showScannerDelayed();
            }
        }, 500L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current so that the static register call in
        // registerViewListener attaches here during super.onCreate; the previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout fires the notifier, which binds the fields and listeners in
        // onViewChanged.
        setContentView(R.layout.activity_login_by_session_code_v3);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Views are bound again after every layout change; onConfigurationChanged depends on this
        // to refresh its fields.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        bodyView = hasViews.internalFindViewById(R.id.body);
        sessionCodeEdit = hasViews.internalFindViewById(R.id.sessionCodeText);
        tapButton = hasViews.internalFindViewById(R.id.mBtnTap);
        bgLayout = hasViews.internalFindViewById(R.id.bgLayout);
        scanBottomLayout = hasViews.internalFindViewById(R.id.mLayoutScanBottom);
        tapLayout = hasViews.internalFindViewById(R.id.mLayoutTap);
        backButton = hasViews.internalFindViewById(R.id.mBtnBack);
        goButton = hasViews.internalFindViewById(R.id.mBtnGo);
        scannerView = hasViews.internalFindViewById(R.id.scannerView);
        {
            // Each listener is attached only when the view was found, so a layout without that id
            // leaves its field null instead of failing.
            View view = backButton;
            if (view != null) {
                view.setOnClickListener(new LoginBySessionCodeClickListener2(this));
            }
        }
        {
            View view = goButton;
            if (view != null) {
                view.setOnClickListener(new LoginSessionCodeRetryClickListener(this));
            }
        }
        {
            View view = tapButton;
            if (view != null) {
                view.setOnClickListener(new LoginBySessionCodeClickListener3(this));
            }
        }
        // Runs after the fields are bound, on every content-view change, not just the first.
        startActivity();
    }

    // Static bridges for the posted task classes: each runs the superclass body.
    static void access$7700(LoginBySessionCodeActivity_v3_ activity) {
        activity.superShowNetworkDialog();
    }

    static void access$7800(LoginBySessionCodeActivity_v3_ activity, int status, String message) {
        activity.superShowLoginFailed(status, message);
    }

    static void access$10000(LoginBySessionCodeActivity_v3_ activity, Session session) {
        activity.superStartSessionContent(session);
    }

    static void access$10700(LoginBySessionCodeActivity_v3_ activity) {
        activity.superShowScannerDelayed();
    }

    static void access$11100(LoginBySessionCodeActivity_v3_ activity, int status, String message) {
        activity.superShowErrorByCode(status, message);
    }

    /**
     * Runs the base routeSession.
     */
    static void callSuperDoLogin(LoginBySessionCodeActivity_v3_ activity, Session session, boolean isDemo) {
        // Goes through superRouteSession, so the base body runs directly instead of being posted
        // again by the override.
        activity.superRouteSession(session, isDemo);
    }

    /**
     * Calling super here reaches the base body; calling showNetworkDialog on the instance would go
     * through the override and post once more.
     */
    private void superShowNetworkDialog() {
        super.showNetworkDialog();
    }

    private void superShowLoginFailed(int status, String message) {
        super.showLoginFailed(status, message);
    }

    private void superStartSessionContent(Session session) {
        super.startSessionContent(session);
    }

    private void superShowScannerDelayed() {
        super.showScannerDelayed();
    }

    private void superShowErrorByCode(int status, String message) {
        super.showErrorByCode(status, message);
    }

    private void superRouteSession(Session session, boolean isDemo) {
        super.routeSession(session, isDemo);
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<LoginBySessionCodeActivity_v3_.IntentBuilder_>
    {

        /**
         * At most one of the two fragment fields is set, depending on the constructor used; both
         * stay null for a Context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, LoginBySessionCodeActivity_v3_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LoginBySessionCodeActivity_v3_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), LoginBySessionCodeActivity_v3_.class);
            supportFragment_ = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the framework fragment, then an Activity
            // context. A plain Context can only start the activity, so requestCode is ignored
            // there.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
