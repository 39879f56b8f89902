/*
 * Subclass of StudentItemLoginActivity that fills its @Extra fields from the intent, binds its
 * @ViewById fields and click listeners, and supplies an intent builder for launching it. onCreate
 * installs its own view-change notifier before the superclass runs, so this object registers as
 * the listener. setContentView then fires the notifier, and onViewChanged looks up the views and
 * attaches listeners. A replacement intent passed to setIntent reloads the extras. The static
 * intent factories build the launching intent from a context or from either kind of fragment.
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

import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StudentItemLoginActivity_ extends StudentItemLoginActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance. Each setContentView overload fires it, so the views are
     * bound again after any content change.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The previous static notifier is swapped out only while init_ and super.onCreate run, so
     * listeners registered there attach to this activity's notifier. It is restored before the
     * layout is set, and because the layout is set last, onViewChanged runs after the base
     * onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_student_item_login_v2);
    }

    /**
     * Extras are loaded before super.onCreate, so the superclass already sees the launch values.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras(getIntent().getExtras());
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

    /**
     * Reloading keeps the fields in step with the replacement intent; keys absent from it keep
     * their earlier values.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras(newIntent.getExtras());
    }

    /**
     * Looks up each view by id, then attaches click listeners to the back and sign-in views when
     * they exist in the layout. startActivity is called only after every view field has been
     * assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        backButton = hasViews.internalFindViewById(R.id.student_item_back);
        nameView = hasViews.internalFindViewById(R.id.student_name);
        enterText = hasViews.internalFindViewById(R.id.stduent_enter_text);
        userImage = hasViews.internalFindViewById(R.id.student_user_image);
        passwordInput = hasViews.internalFindViewById(R.id.student_item_input_password);
        signInButton = hasViews.internalFindViewById(R.id.btn_sgin_in);
        passwordCheck = hasViews.internalFindViewById(R.id.password_check);
        // If the layout lacks one of these ids, that field stays null and its listener is skipped.
        if (backButton != null) {
            backButton.setOnClickListener(new StudentItemLoginClickListener2(this));
        }
        if (signInButton != null) {
            signInButton.setOnClickListener(new StudentItemLoginClickListener(this));
        }
        startActivity();
    }

    /**
     * Each field is written only when its key is present, so a missing key or a null bundle leaves
     * the current value. For example, an intent without photo leaves photoUrl null on first
     * launch.
     */
    private void loadExtras(Bundle extras) {
        if (extras != null && extras.containsKey("mySessionId")) {
            sessionId = extras.getString("mySessionId");
        }
        if (extras != null && extras.containsKey("mySessionCode")) {
            sessionCode = extras.getString("mySessionCode");
        }
        if (extras != null && extras.containsKey("mySessionType")) {
            sessionType = extras.getString("mySessionType");
        }
        if (extras != null && extras.containsKey("name")) {
            studentName = extras.getString("name");
        }
        if (extras != null && extras.containsKey("photo")) {
            photoUrl = extras.getString("photo");
        }
        if (extras != null && extras.containsKey("username")) {
            username = extras.getString("username");
        }
        if (extras != null && extras.containsKey("mIsLive")) {
            isLive = extras.getBoolean("mIsLive");
        }
        if (extras != null && extras.containsKey("liveUrl")) {
            liveUrl = extras.getString("liveUrl");
        }
        if (extras != null && extras.containsKey("mSessionTitle")) {
            sessionTitle = extras.getString("mSessionTitle");
        }
        if (extras != null && extras.containsKey("mSessionDesc")) {
            sessionDesc = extras.getString("mSessionDesc");
        }
        if (extras != null && extras.containsKey("liveMeetingId")) {
            liveMeetingId = extras.getString("liveMeetingId");
        }
        if (extras != null && extras.containsKey("mRealSessionType")) {
            realSessionType = extras.getString("mRealSessionType");
        }
        if (extras != null && extras.containsKey("mSessionAnim")) {
            // Session animation and extension travel as Serializable values and are cast back to
            // their types; a value of another type would throw ClassCastException.
            sessionAnim = (SessionAnim) extras.getSerializable("mSessionAnim");
        }
        if (extras != null && extras.containsKey("mSessionExtend")) {
            sessionExtend = (SessionExtend) extras.getSerializable("mSessionExtend");
        }
        if (extras != null && extras.containsKey("isAllowEditAfterSubmit")) {
            allowEditAfterSubmit = extras.getBoolean("isAllowEditAfterSubmit");
        }
        if (extras != null && extras.containsKey("mSessionIsPortrait")) {
            sessionIsPortrait = extras.getBoolean("mSessionIsPortrait");
        }
        if (extras != null && extras.containsKey("clientShowResult")) {
            clientShowResult = extras.getString("clientShowResult");
        }
        if (extras != null && extras.containsKey("isOfflineSession")) {
            offlineSession = extras.getBoolean("isOfflineSession");
        }
    }

    /**
     * The unchecked cast lets callers assign the result to any View subtype; a wrong target type
     * fails at the assignment.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Each factory returns a builder for an intent aimed at this subclass, so the extras and view
     * binding above take effect on launch.
     */
    public static StudentItemLoginIntentBuilder intent(Context context) {
        return new StudentItemLoginIntentBuilder(context);
    }

    public static StudentItemLoginIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new StudentItemLoginIntentBuilder(supportFragment);
    }

    public static StudentItemLoginIntentBuilder intent(android.app.Fragment fragment) {
        return new StudentItemLoginIntentBuilder(fragment);
    }

    public static class StudentItemLoginIntentBuilder extends ActivityIntentBuilder<StudentItemLoginIntentBuilder> {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public StudentItemLoginIntentBuilder(Context context) {
            super(context, StudentItemLoginActivity_.class);
        }

        /**
         * The fragment constructors take the context from getActivity() and keep the fragment, so
         * startForResult can deliver the result to it.
         */
        public StudentItemLoginIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), StudentItemLoginActivity_.class);
            supportFragment = fragment;
        }

        public StudentItemLoginIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), StudentItemLoginActivity_.class);
            this.fragment = fragment;
        }

        /**
         * Picks the starter in a fixed order: support fragment, then platform fragment, then an
         * Activity context. Otherwise it falls back to a plain startActivity, which returns no
         * result because a non-Activity context has no result channel.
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
