/*
 * Fills in the base class's extras and views and moves its four follow-up steps onto the UI
 * thread. onCreate makes a per-instance notifier current while init_ registers this activity and
 * copies the intent extras into fields. It then restores the previous notifier and sets the
 * layout. Each setContentView override calls onViewChanged, which looks up the four text fields
 * and attaches click listeners to three buttons, and setIntent copies the extras again. The
 * overridden loginOnUiThread, onLoginSuccess, onRegisterSuccess and onLoginFailed only post a
 * task, which reaches the base body through an access$ bridge and a private super helper.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.domain.UserProfile3;
import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of StudentRegisterActivity that reads the session extras, binds the form and its
 * buttons, and posts the result callbacks to the UI thread.
 */
public final class StudentRegisterActivity_ extends StudentRegisterActivity implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance, so only the listeners registered during this onCreate hear about its
     * content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must be current before init_, because registerOnViewChangedListener adds to whichever
        // notifier is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The extras are already in their fields when the base onCreate runs, but the views are
        // not bound until setContentView below.
        super.onCreate(savedInstanceState);
        // Restoring the old notifier stops later registrations from attaching here.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_student_register);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The content is inflated first and the notifier fires after it, so onViewChanged finds
        // the views just set.
        super.setContentView(layoutResID);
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

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so the fields follow the new intent; keys absent from it keep their
        // earlier values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static StudentRegisterActivity_.IntentBuilder_ intent(Context context) {
        return new StudentRegisterActivity_.IntentBuilder_(context);
    }

    public static StudentRegisterActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new StudentRegisterActivity_.IntentBuilder_(fragment);
    }

    public static StudentRegisterActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new StudentRegisterActivity_.IntentBuilder_(supportFragment);
    }

    private void injectExtras_() {
        // With no extras bundle, every field keeps its default.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // Each key is checked first because getString and getBoolean return null or false for
            // a missing key, which would wipe a value kept from an earlier intent. For example, a
            // new intent carrying only mRegType 1 leaves schoolId unchanged.
            if (extras_.containsKey("schoolId")) {
                schoolId = extras_.getString("schoolId");
            }
            if (extras_.containsKey("mySessionId")) {
                sessionId = extras_.getString("mySessionId");
            }
            if (extras_.containsKey("mySessionType")) {
                sessionType = extras_.getString("mySessionType");
            }
            if (extras_.containsKey("isAllowEditAfterSubmit")) {
                allowEditAfterSubmit = extras_.getBoolean("isAllowEditAfterSubmit");
            }
            if (extras_.containsKey("clientShowResult")) {
                clientShowResult = extras_.getString("clientShowResult");
            }
            if (extras_.containsKey("isOfflineSession")) {
                offlineSession = extras_.getBoolean("isOfflineSession");
            }
            if (extras_.containsKey("mySessionCode")) {
                sessionCode = extras_.getString("mySessionCode");
            }
            if (extras_.containsKey("mIsLive")) {
                isLive = extras_.getBoolean("mIsLive");
            }
            if (extras_.containsKey("liveUrl")) {
                liveUrl = extras_.getString("liveUrl");
            }
            if (extras_.containsKey("mSessionTitle")) {
                sessionTitle = extras_.getString("mSessionTitle");
            }
            if (extras_.containsKey("mSessionDesc")) {
                sessionDesc = extras_.getString("mSessionDesc");
            }
            if (extras_.containsKey("liveMeetingId")) {
                liveMeetingId = extras_.getString("liveMeetingId");
            }
            if (extras_.containsKey("mRealSessionType")) {
                realSessionType = extras_.getString("mRealSessionType");
            }
            if (extras_.containsKey("mSessionAnim")) {
                // getSerializable is cast, so this extra must hold a SessionAnim or the cast
                // throws.
                sessionAnim = (SessionAnim) extras_.getSerializable("mSessionAnim");
            }
            if (extras_.containsKey("mSessionIsPortrait")) {
                sessionIsPortrait = extras_.getBoolean("mSessionIsPortrait");
            }
            if (extras_.containsKey("mRegType")) {
                // Read as an int; the base class treats 1 as the register-only path.
                regType = extras_.getInt("mRegType");
            }
            if (extras_.containsKey("mSessionExtend")) {
                sessionExtend = (SessionExtend) extras_.getSerializable("mSessionExtend");
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup gives null when the layout lacks that id.
        firstNameEdit = (EditText) hasViews.internalFindViewById(R.id.firstNameEdit);
        lastNameEdit = (EditText) hasViews.internalFindViewById(R.id.lastNameEdit);
        emailEdit = (EditText) hasViews.internalFindViewById(R.id.emailEdit);
        passEdit = (EditText) hasViews.internalFindViewById(R.id.passEdit);
        View view_mBtnBack = hasViews.internalFindViewById(R.id.mBtnBack);
        View view_cancelBtn = hasViews.internalFindViewById(R.id.cancelBtn);
        View view_signUpBtn = hasViews.internalFindViewById(R.id.signUpBtn);
        // There is one listener for each id named in the base class's @Click annotations:
        // mBtnBack, cancelBtn and signUpBtn. A button missing from the layout simply gets none.
        if (view_mBtnBack != null) {
            view_mBtnBack.setOnClickListener(new StudentRegisterClickListener(this));
        }
        if (view_cancelBtn != null) {
            view_cancelBtn.setOnClickListener(new StudentRegisterClickListener2(this));
        }
        if (view_signUpBtn != null) {
            view_signUpBtn.setOnClickListener(new StudentRegisterSignUpClickListener(this));
        }
        // Called last, after all views are bound and the listeners are set.
        startActivity();
    }

    @Override
    void loginOnUiThread() {
        // Posts the base body with zero delay through UiThreadExecutor, so it runs on the UI
        // thread even when a network callback calls it.
        UiThreadExecutor.runTask("", new StudentRegisterRunnable(this), 0L);
    }

    @Override
    void onLoginSuccess(UserProfile3 user) {
        // The user object is captured in the task and handed to the base body when the task runs.
        UiThreadExecutor.runTask("", new StudentRegisterDomainRunnable(this, user), 0L);
    }

    @Override
    void onRegisterSuccess() {
        UiThreadExecutor.runTask("", new StudentRegisterRunnable2(this), 0L);
    }

    @Override
    void onLoginFailed() {
        UiThreadExecutor.runTask("", new StudentRegisterClearRunnable(this), 0L);
    }

    // Static bridges for the posted tasks: each runs the superclass body.
    static void access$7700(StudentRegisterActivity_ activity) {
        // The posted tasks are separate classes and cannot call super themselves, so they go
        // through these bridges.
        activity.superLoginOnUiThread();
    }

    static void access$7800(StudentRegisterActivity_ activity, UserProfile3 user) {
        activity.superOnLoginSuccess(user);
    }

    static void access$10000(StudentRegisterActivity_ activity) {
        activity.superOnRegisterSuccess();
    }

    static void access$10500(StudentRegisterActivity_ activity) {
        activity.superOnLoginFailed();
    }

    /**
     * Each helper calls super, so it reaches the base body and not the posting override, which
     * would only post again.
     */
    private void superLoginOnUiThread() {
        super.loginOnUiThread();
    }

    private void superOnLoginSuccess(UserProfile3 user) {
        super.onLoginSuccess(user);
    }

    private void superOnRegisterSuccess() {
        super.onRegisterSuccess();
    }

    private void superOnLoginFailed() {
        super.onLoginFailed();
    }

    /**
     * Builds the launch intent for this class; the constructor used decides which starter
     * startForResult picks.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<StudentRegisterActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, StudentRegisterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), StudentRegisterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), StudentRegisterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the framework fragment, then an Activity
            // context. A plain Context gets startActivity without the request code, because it
            // cannot receive a result. The support-fragment branch passes no options.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
