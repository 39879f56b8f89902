/*
 * Extends LiveMeetingActivity to bind its views and click listeners, move its main-thread and
 * background methods onto the right threads, and offer intent builders that start it. onCreate
 * registers this activity with its own view notifier; every setContentView override then fires
 * onViewChanged, which looks up each view by id, attaches a listener where the view exists and
 * finally calls initViews. The @UiThread overrides post the parent body through UiThreadExecutor,
 * and initHubConnection runs the parent body through BackgroundExecutor. LiveMeetingIntentBuilder
 * chooses how to start the activity from whatever it was built with.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.vallevel.domain.StudentAnswer;
import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveMeetingActivity_
    extends LiveMeetingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; init_ registers onViewChanged with it, and the setContentView
     * overrides fire it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the current notifier so init_ registers with
        // onViewChangedNotifier_; the previous one is put back after super.onCreate, limiting the
        // swap to this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the listener is already registered if content is set
        // during the parent's onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Every setContentView variant notifies, so onViewChanged, and with it initViews, runs
        // again whenever content is replaced.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Three entry points build the same intent from a Context, a platform Fragment or a support
     * Fragment.
     */
    public static LiveMeetingIntentBuilder intent(Context context) {
        return new LiveMeetingIntentBuilder(context);
    }

    public static LiveMeetingIntentBuilder intent(Fragment fragment) {
        return new LiveMeetingIntentBuilder(fragment);
    }

    public static LiveMeetingIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new LiveMeetingIntentBuilder(supportFragment);
    }

    @Override
    public void showWaitingDialog() {
        // Posts the parent's showWaitingDialog to the main thread with no delay, so it can be
        // called from any thread; the other @UiThread overrides below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LiveMeetingActivity_.super.showWaitingDialog();
            }
        }, 0);
    }

    @Override
    public void setScreenOrientation(final int mode) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LiveMeetingActivity_.super.setScreenOrientation(mode);
            }
        }, 0);
    }

    /**
     * studentAnswer is final so the runnable can capture it; the parent body runs later on the
     * main thread.
     */
    @Override
    void onQuestionAdded(final StudentAnswer studentAnswer) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LiveMeetingActivity_.super.onQuestionAdded(studentAnswer);
            }
        }, 0);
    }

    @Override
    public void showToast(final String msg, final int length) {
        // Uses LiveMeetingSetRunnable, built with this activity and both arguments, in place of an
        // anonymous runnable.
        UiThreadExecutor.runTask("", new LiveMeetingSetRunnable(this, msg, length), 0);
    }

    /**
     * Static bridge to callSuperShowToast, which calls the parent's showToast directly without
     * posting again.
     */
    static void access$10500(LiveMeetingActivity_ activity, String msg, int length) {
        activity.callSuperShowToast(msg, length);
    }

    void callSuperShowToast(String msg, int length) {
        super.showToast(msg, length);
    }

    @Override
    void onQuestionAddFailed() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LiveMeetingActivity_.super.onQuestionAddFailed();
            }
        }, 0);
    }

    @Override
    public void resetWaitingState() {
        // Same pattern as showToast, with LiveMeetingRunnable3 as the task.
        UiThreadExecutor.runTask("", new LiveMeetingRunnable3(this), 0);
    }

    /**
     * Static bridge to callSuperResetWaitingState, which runs the parent's resetWaitingState
     * directly rather than posting it.
     */
    static void access$11100(LiveMeetingActivity_ activity) {
        activity.callSuperResetWaitingState();
    }

    void callSuperResetWaitingState() {
        super.resetWaitingState();
    }

    @Override
    void initHubConnection() {
        // Task with empty id and serial and no delay, run by BackgroundExecutor off the main
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LiveMeetingActivity_.super.initHubConnection();
                } catch (final Throwable e) {
                    // Any throwable from hub setup goes to the default uncaught-exception handler
                    // along with the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain findViewById; the cast to T happens at the caller.
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound by resource id before any listener is attached, so the null checks
        // below test the freshly bound views.
        descMenuButton = ((ImageButton) hasViews.internalFindViewById(R.id.sessionDescMenuBtn));
        bottomBtnLayout = hasViews.internalFindViewById(R.id.liveSessionBottomBtnLayout);
        questionSendButton = ((Button) hasViews.internalFindViewById(R.id.sessionQuestionSendBtn));
        questionListButton = ((Button) hasViews.internalFindViewById(R.id.sessionQuestionListBtn));
        descLayout = hasViews.internalFindViewById(R.id.liveSessionDescLayout);
        questionListLayout = hasViews.internalFindViewById(R.id.liveSessionQuestionListLayout);
        sendQuestionLayout = hasViews.internalFindViewById(R.id.sendQuestionLayout);
        questionListView = ((ListView) hasViews.internalFindViewById(R.id.liveSessionQuestionList));
        questionEditText = ((EditText) hasViews.internalFindViewById(R.id.liveQuestionSendContent));
        titleText = ((TextView) hasViews.internalFindViewById(R.id.liveSessionTitle));
        descText = ((TextView) hasViews.internalFindViewById(R.id.liveSessionDesc));
        sessionTypeView = ((TextView) hasViews.internalFindViewById(R.id.liveSessionType));
        leaveButton = ((Button) hasViews.internalFindViewById(R.id.liveSessionLeaveBtn));
        questionListTitle = ((TextView) hasViews.internalFindViewById(R.id.liveSessionQuestionListTitle));
        View descCloseButton = hasViews.internalFindViewById(R.id.sessionDescCloseBtn);
        View questionListCloseButton = hasViews.internalFindViewById(R.id.sessionQuestionListCloseBtn);
        View sendCloseButton = hasViews.internalFindViewById(R.id.liveQuestionSendClose);
        View descBodyLayout = hasViews.internalFindViewById(R.id.liveSessionDescBodyLayout);
        View questionListBodyLayout = hasViews.internalFindViewById(R.id.liveSessionQuestionListBodyLayout);
        View sendQuestionBodyLayout = hasViews.internalFindViewById(R.id.sendQuestionBodyLayout);
        View sendButton = hasViews.internalFindViewById(R.id.liveQuestionSendBtn);
        // Each listener is attached only when its view exists in the current layout; a missing id
        // leaves the view null and skips it.
        if (leaveButton!= null) {
            leaveButton.setOnClickListener(new LiveMeetingClickListener4(this));
        }
        if (descMenuButton!= null) {
            descMenuButton.setOnClickListener(new LiveMeetingClickListener5(this));
        }
        if (descCloseButton!= null) {
            descCloseButton.setOnClickListener(new LiveMeetingDescCloseClickListener(this));
        }
        if (questionListButton!= null) {
            questionListButton.setOnClickListener(new LiveMeetingClickListener6(this));
        }
        if (questionListCloseButton!= null) {
            questionListCloseButton.setOnClickListener(new LiveMeetingSecondClickListener(this));
        }
        if (questionSendButton!= null) {
            questionSendButton.setOnClickListener(new LiveMeetingStartListener(this));
        }
        if (sendCloseButton!= null) {
            sendCloseButton.setOnClickListener(new LiveMeetingRefreshListener(this));
        }
        if (descLayout!= null) {
            descLayout.setOnClickListener(new LiveMeetingReloadListener(this));
        }
        if (descBodyLayout!= null) {
            descBodyLayout.setOnClickListener(new LiveMeetingClickListener(this));
        }
        if (questionListLayout!= null) {
            questionListLayout.setOnClickListener(new LiveMeetingClickListener2(this));
        }
        if (questionListBodyLayout!= null) {
            questionListBodyLayout.setOnClickListener(new LiveMeetingClickListener22(this));
        }
        if (sendQuestionLayout!= null) {
            sendQuestionLayout.setOnClickListener(new LiveMeetingClickListener3(this));
        }
        if (sendQuestionBodyLayout!= null) {
            sendQuestionBodyLayout.setOnClickListener(new LiveMeetingSendBodyClickListener(this));
        }
        if (sendButton!= null) {
            sendButton.setOnClickListener(new LiveMeetingSendQuestionClickListener(this));
        }
        // Called last, once every field above is bound.
        initViews();
    }

    /**
     * Builds the intent for LiveMeetingActivity_ and remembers which Fragment, if any, should
     * start it.
     */
    public static class LiveMeetingIntentBuilder
        extends ActivityIntentBuilder<LiveMeetingIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public LiveMeetingIntentBuilder(Context context) {
            super(context, LiveMeetingActivity_.class);
        }

        public LiveMeetingIntentBuilder(Fragment fragment) {
            // The fragment's activity serves as the context, so getActivity() must be non-null
            // here.
            super(fragment.getActivity(), LiveMeetingActivity_.class);
            this.fragment = fragment;
        }

        public LiveMeetingIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), LiveMeetingActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order: support fragment, then platform fragment, then an Activity context; any other
            // Context cannot take a result, so it uses startActivity and ignores requestCode.
            // Example: a builder made from an Application context reaches startActivity.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
