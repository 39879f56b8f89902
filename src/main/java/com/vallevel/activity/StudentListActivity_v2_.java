/*
 * Subclass that binds the annotated fields of StudentListActivity_v2 and starts it through an
 * intent builder. onCreate registers this instance as view listener, loads extras and runs
 * AddActivity, then calls super.onCreate and sets the layout. Every setContentView variant
 * notifies the listener, and onViewChanged then looks up the four views by id and attaches the
 * register click listener. The @UiThread methods are overridden to post a task to the main thread,
 * and each task comes back through a static bridge to the superclass body.
 * StudentListIntentBuilder picks who starts the activity for a result: a support fragment, a
 * platform fragment or the context.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.vallevel.core.HorizontalListView;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StudentListActivity_v2_
        extends StudentListActivity_v2
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier. onCreate installs it so that listener registration in init_ lands on
     * this instance and not on whatever notifier was current before.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and restored after super.onCreate, so the swap only
        // covers initialisation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires notifyViewChanged and so onViewChanged. Until then every view field is
        // null.
        setContentView(R.layout.activity_student_list_v2);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are loaded before super.onCreate, so the @Extra fields already hold intent values
        // when the base class's onCreate runs.
        loadExtras();
        AddActivity();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the content is set makes onViewChanged find the new views. This holds
        // for all three setContentView variants.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so a new intent replaces the fields. Keys missing from the new intent
        // keep their earlier values.
        loadExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is by resource id and may return null if the layout lacks the view.
        studentListView = (HorizontalListView) hasViews.internalFindViewById(R.id.mGVStudent);
        searchText = (EditText) hasViews.internalFindViewById(R.id.studentListSearchText);
        registerButton = (Button) hasViews.internalFindViewById(R.id.btn_register);
        notHereView = (TextView) hasViews.internalFindViewById(R.id.not_here);
        // The click listener is attached only when the button exists in the layout.
        if (registerButton != null) {
            registerButton.setOnClickListener(new StudentListClickListener(this));
        }
        startActivity();
    }

    public static StudentListIntentBuilder intent(Context context) {
        return new StudentListIntentBuilder(context);
    }

    public static StudentListIntentBuilder intent(Fragment fragment) {
        return new StudentListIntentBuilder(fragment);
    }

    public static StudentListIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new StudentListIntentBuilder(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. The caller's expected type decides T, and a wrong type fails only where
        // the result is used.
        return (T) findViewById(id);
    }

    private void loadExtras() {
        // Each field is assigned only when its key is present, so missing keys leave the field at
        // its default (null or false). A null bundle leaves all of them unchanged.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("mySessionId")) {
                sessionId = extras_.getString("mySessionId");
            }

            if (extras_.containsKey("mySessionCode")) {
                sessionCode = extras_.getString("mySessionCode");
            }

            if (extras_.containsKey("mySessionType")) {
                sessionType = extras_.getString("mySessionType");
            }

            if (extras_.containsKey("sessionVisibility")) {
                sessionVisibility = extras_.getString("sessionVisibility");
            }

            if (extras_.containsKey("schoolId")) {
                schoolId = extras_.getString("schoolId");
            }

            if (extras_.containsKey("isAllowEditAfterSubmit")) {
                allowEditAfterSubmit = extras_.getBoolean("isAllowEditAfterSubmit");
            }

            if (extras_.containsKey("mSessionIsPortrait")) {
                sessionPortrait = extras_.getBoolean("mSessionIsPortrait");
            }

            if (extras_.containsKey("mIsLive")) {
                live = extras_.getBoolean("mIsLive");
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
                // Both serializable extras are cast directly, so a different Serializable type
                // under these keys throws ClassCastException.
                sessionAnim = (SessionAnim) extras_.getSerializable("mSessionAnim");
            }
            if (extras_.containsKey("mSessionExtend")) {
                sessionExtend = (SessionExtend) extras_.getSerializable("mSessionExtend");
            }
            if (extras_.containsKey("clientShowResult")) {
                clientShowResult = extras_.getString("clientShowResult");
            }
            if (extras_.containsKey("isOfflineSession")) {
                offlineSession = extras_.getBoolean("isOfflineSession");
            }
        }
    }

    @Override
    void startRegister() {
        StudentListActivityTask task_ = new StudentListActivityTask(this);
        UiThreadExecutor.runTask("", task_, 0L);
    }

    @Override
    void loadSession() {
        StudentListRefreshRunnable task_ = new StudentListRefreshRunnable(this);
        UiThreadExecutor.runTask("", task_, 0L);
    }

    @Override
    void runSearch() {
        StudentListReloadRunnable task_ = new StudentListReloadRunnable(this);
        UiThreadExecutor.runTask("", task_, 0L);
    }

    // Static bridges for the posted tasks: each runs the superclass body.
    static void access$7700(StudentListActivity_v2_ activity) {
        activity.superStartRegister();
    }

    static void callSuperRefreshStudentList(StudentListActivity_v2_ activity) {
        activity.superLoadSession();
    }

    static void callSuperReloadList(StudentListActivity_v2_ activity) {
        activity.superRunSearch();
    }

    /**
     * Private wrappers exist because the static bridges cannot call super directly.
     */
    private void superStartRegister() {
        super.startRegister();
    }

    private void superLoadSession() {
        super.loadSession();
    }

    private void superRunSearch() {
        super.runSearch();
    }

    /**
     * Remembers at most one fragment, depending on the constructor used. The context comes from
     * the fragment's activity when a fragment is given.
     */
    public static class StudentListIntentBuilder extends ActivityIntentBuilder<StudentListIntentBuilder> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public StudentListIntentBuilder(Context context) {
            super(context, StudentListActivity_v2_.class);
        }

        public StudentListIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), StudentListActivity_v2_.class);
            fragment_ = fragment;
        }

        public StudentListIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), StudentListActivity_v2_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then an Activity context.
            // The support-fragment path passes no launch options.
            if (supportFragment_ != null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if ((context instanceof Activity)) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so the request code is
                        // dropped and the activity is started plainly.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned for any of the four start paths.
            return new PostActivityStarter(context);
        }
    }
}
