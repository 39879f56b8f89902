/*
 * Wires LoginActivity_v3 to its layout and moves several of its calls onto other threads. onCreate
 * installs this activity's view notifier while the base class initializes, and setContentView
 * fires it, so onViewChanged binds the fields and click listeners and then calls startActivity.
 * Each overridden callback posts a task to the UI thread or a background executor, and that task
 * comes back through a static bridge to a private method that calls the superclass body.
 * IntentBuilder_ starts this screen from an activity, a framework fragment or a support fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.vallevel.api.domain.AndroidVersionV2;
import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of LoginActivity_v3 that binds its views and buttons and routes the version-check and
 * result callbacks to the UI thread or a background thread.
 */
public final class LoginActivity_v3_ extends LoginActivity_v3 implements HasViews, OnViewChangedListener {

    /**
     * Belongs to this instance, and every setContentView overload notifies it, so views are bound
     * again whenever the layout is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for init_ and the base onCreate, so listeners registered
        // then attach to this activity; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the base onCreate, and the notification it fires binds the
        // views.
        setContentView(R.layout.activity_login_v3);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers onViewChanged before BaseInject runs.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        BaseInject();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the caller picks the view type.
        return (T) findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the layout is inflated, so the lookups in onViewChanged find the new
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LoginActivity_v3_.IntentBuilder_ intent(Context context) {
        return new LoginActivity_v3_.IntentBuilder_(context);
    }

    public static LoginActivity_v3_.IntentBuilder_ intent(Fragment fragment) {
        return new LoginActivity_v3_.IntentBuilder_(fragment);
    }

    public static LoginActivity_v3_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new LoginActivity_v3_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup can return null if the layout lacks that id, which is why listeners are
        // attached only behind null checks.
        aboutUsText = (TextView) hasViews.internalFindViewById(R.id.aboutUsText);
        retryButton = hasViews.internalFindViewById(R.id.retryBtn);
        View view_mBtnGoByUser = hasViews.internalFindViewById(R.id.mBtnGoByUser);
        View view_mBtnSessionCode = hasViews.internalFindViewById(R.id.mBtnSessionCode);
        View view_settingLayout = hasViews.internalFindViewById(R.id.settingLayout);
        if (view_mBtnGoByUser != null) {
            view_mBtnGoByUser.setOnClickListener(new LoginV3ClickListener(this));
        }
        if (view_mBtnSessionCode != null) {
            view_mBtnSessionCode.setOnClickListener(new LoginClickListener(this));
        }
        if (view_settingLayout != null) {
            view_settingLayout.setOnClickListener(new LoginV3ButtonListener(this));
        }
        if (retryButton != null) {
            retryButton.setOnClickListener(new LoginRetryClickListener(this));
        }
        // Runs only after every field and listener above is set.
        startActivity();
    }

    @Override
    protected void handleResultCode(int requestCode) {
        // The 1000 ms delay matches the delay on the base method's UiThread annotation; the posted
        // task reaches the base body through handleLoginResult.
        UiThreadExecutor.runTask("", new LoginV3StatusRunnable(this, requestCode), 1000L);
    }

    @Override
    void updateAboutUsVisibility(boolean visible) {
        // Posted with no delay, so a caller on a background thread, such as the config callback,
        // still updates views on the UI thread.
        UiThreadExecutor.runTask("", new LoginV3Runnable(this, visible), 0L);
    }

    @Override
    protected void checkVersion(AndroidVersionV2 androidVersion) {
        UiThreadExecutor.runTask("", new LoginV3VersionRunnable(this, androidVersion), 0L);
    }

    @Override
    protected void goWhenCheckVersionSuccess() {
        UiThreadExecutor.runTask("", new LoginV3RefreshRunnable(this), 0L);
    }

    @Override
    protected void goWaitCheckVersion() {
        // The version wait runs on a background thread, not the UI thread.
        BackgroundExecutor.execute(new LoginV3BackgroundTask(this, "", 0L, ""));
    }

    // Static bridges for the posted tasks: each runs the superclass body.
    static void handleLoginResult(LoginActivity_v3_ activity, int requestCode) {
        activity.superHandleResultCode(requestCode);
    }

    static void access$10500(LoginActivity_v3_ activity, boolean visible) {
        activity.superUpdateAboutUsVisibility(visible);
    }

    static void applyVersionUpdate(LoginActivity_v3_ activity, AndroidVersionV2 androidVersion) {
        activity.superCheckVersion(androidVersion);
    }

    static void refreshLoginState(LoginActivity_v3_ activity) {
        activity.superGoWhenCheckVersionSuccess();
    }

    static void access$10700(LoginActivity_v3_ activity) {
        activity.superGoWaitCheckVersion();
    }

    /**
     * Calling the override instead would only post the task again, so each bridge goes to one of
     * these private super calls.
     */
    private void superHandleResultCode(int requestCode) {
        super.handleResultCode(requestCode);
    }

    private void superUpdateAboutUsVisibility(boolean visible) {
        super.updateAboutUsVisibility(visible);
    }

    private void superCheckVersion(AndroidVersionV2 androidVersion) {
        super.checkVersion(androidVersion);
    }

    private void superGoWhenCheckVersionSuccess() {
        super.goWhenCheckVersionSuccess();
    }

    private void superGoWaitCheckVersion() {
        super.goWaitCheckVersion();
    }

    /**
     * Builds the intent for this screen and starts it for a result from whichever caller created
     * the builder.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<LoginActivity_v3_.IntentBuilder_> {

        /**
         * At most one of these is set, depending on which constructor was used.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginActivity_v3_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_v3_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), LoginActivity_v3_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks the support fragment first, then the framework fragment, then an activity
            // context; the result goes back to whichever of them started the screen.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                // A context that is not an activity cannot receive a result, so the screen is only
                // started.
                context.startActivity(intent, lastOptions);
            }
            // The returned starter wraps the builder's context.
            return new PostActivityStarter(context);
        }
    }
}
