/*
 * Binds a registration form of seven text fields and two buttons once the layout is set, and moves
 * three result callbacks onto the UI thread. In onCreate a per-instance notifier is made current
 * while init_ registers the activity as its listener, and then the previous notifier is restored.
 * Each setContentView override then fires that notifier, which calls onViewChanged to look up the
 * views and attach the click listeners. The overridden onSchoolsLoaded, onEmailChecked and
 * showRegResult only post a task, and that task reaches the base-class body through a static
 * bridge and a private super helper.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.vallevel.domain.RegRequest;
import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of RegActivity_v4 that binds the form, wires its two buttons and posts the finish
 * callbacks to the UI thread.
 */
public final class RegActivity_v4_ extends RegActivity_v4 implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance, so only the listeners registered during this activity's onCreate are
     * told when its content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the static current one and returns the old one. It
        // must run before init_, because registerOnViewChangedListener adds to whichever notifier
        // is current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps registrations made after onCreate from landing on
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate, so until here every view field is still null; the override
        // below then triggers onViewChanged.
        setContentView(R.layout.activity_reg_v4);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The content is inflated first and the notifier fires after it, because onViewChanged
        // looks up views in the content just set.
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

    public static RegActivity_v4_.IntentBuilder_ intent(Context context) {
        return new RegActivity_v4_.IntentBuilder_(context);
    }

    public static RegActivity_v4_.IntentBuilder_ intent(Fragment fragment) {
        return new RegActivity_v4_.IntentBuilder_(fragment);
    }

    public static RegActivity_v4_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new RegActivity_v4_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the layout lacks that id; the buttons below get a listener
        // only if they are found.
        usernameEdit = (EditText) hasViews.internalFindViewById(R.id.usernameEdit);
        passEdit = (EditText) hasViews.internalFindViewById(R.id.passEdit);
        firstNameEdit = (EditText) hasViews.internalFindViewById(R.id.firstNameEdit);
        lastNameEdit = (EditText) hasViews.internalFindViewById(R.id.lastNameEdit);
        emailEdit = (EditText) hasViews.internalFindViewById(R.id.emailEdit);
        phoneEdit = (EditText) hasViews.internalFindViewById(R.id.phoneEdit);
        schoolCodeEdit = (EditText) hasViews.internalFindViewById(R.id.schoolCodeEdit);
        View view_mBtnBack = hasViews.internalFindViewById(R.id.mBtnBack);
        View view_submitBtn = hasViews.internalFindViewById(R.id.submitBtn);
        if (view_mBtnBack != null) {
            view_mBtnBack.setOnClickListener(new RegActivityClickListener(this));
        }
        if (view_submitBtn != null) {
            view_submitBtn.setOnClickListener(new RegActivitySubmitClickListener(this));
        }
        // Called last, after every field is bound and both listeners are attached.
        startActivity();
    }

    @Override
    void onSchoolsLoaded(boolean flag, String data, RegRequest regRequest) {
        // Posts the base body with zero delay through UiThreadExecutor, so it runs on the UI
        // thread whichever thread delivered the result.
        UiThreadExecutor.runTask("", new RegActivityRegisterRunnable(this, flag, data, regRequest), 0L);
    }

    @Override
    void onEmailChecked(boolean flag, String err, RegRequest regRequest) {
        UiThreadExecutor.runTask("", new RegActivityRegisterRunnable2(this, flag, err, regRequest), 0L);
    }

    @Override
    void showRegResult(boolean flag, String err) {
        UiThreadExecutor.runTask("", new RegActivityErrorRunnable(this, flag, err), 0L);
    }

    // Static bridges for the posted tasks: each runs the superclass body.
    static void onSchoolsLoaded(RegActivity_v4_ activity, boolean flag, String data, RegRequest regRequest) {
        activity.superOnSchoolsLoaded(flag, data, regRequest);
    }

    static void onEmailChecked(RegActivity_v4_ activity, boolean flag, String err, RegRequest regRequest) {
        activity.superOnEmailChecked(flag, err, regRequest);
    }

    static void showRegResult(RegActivity_v4_ activity, boolean flag, String err) {
        activity.superShowRegResult(flag, err);
    }

    /**
     * A static bridge cannot call super, so each private helper does it on the bridge's behalf. It
     * thus reaches the base body rather than the posting override, which would only post again.
     */
    private void superOnSchoolsLoaded(boolean flag, String data, RegRequest regRequest) {
        super.onSchoolsLoaded(flag, data, regRequest);
    }

    private void superOnEmailChecked(boolean flag, String err, RegRequest regRequest) {
        super.onEmailChecked(flag, err, regRequest);
    }

    private void superShowRegResult(boolean flag, String err) {
        super.showRegResult(flag, err);
    }

    /**
     * Builds the launch intent for this class; the constructor used decides which starter
     * startForResult picks.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<RegActivity_v4_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RegActivity_v4_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RegActivity_v4_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), RegActivity_v4_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the framework fragment, then an Activity
            // context. A plain Context cannot receive a result, so the last branch starts the
            // activity without the request code. The support-fragment branch passes no
            // lastOptions.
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
