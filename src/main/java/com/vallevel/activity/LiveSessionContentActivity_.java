/*
 * Subclass of LiveSessionContentActivity that does the wiring the superclass leaves open. It
 * copies launch extras into fields, binds views and click listeners once a layout is set, and
 * reroutes eight hook methods. Six hooks are posted to the UI thread and two are handed to
 * BackgroundExecutor. Control runs from onCreate through the superclass onCreate to
 * setContentView, whose notification reaches onViewChanged; that method binds the fields, attaches
 * listeners and finally calls startActivity(). The static callSuper methods and private super
 * wrappers let the posted tasks run the superclass versions of those hooks. IntentBuilder builds
 * launch intents for this class.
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

import com.vallevel.domain.StudentAnswer;
import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveSessionContentActivity_ extends LiveSessionContentActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Notifier owned by this activity: onCreate makes it the current one while initActivity
   * registers listeners, and the setContentView overrides fire it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in this instance's notifier before initActivity makes registerOnViewChangedListener
    // attach this activity to it rather than to whatever notifier was current; the previous one is
    // put back right after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    initActivity(savedInstanceState);
    // The superclass onCreate runs with extras already loaded but before any view field is bound,
    // because binding only happens after setContentView below.
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout fires onViewChangedNotifier_, which calls onViewChanged to bind views and
    // listeners.
    setContentView(R.layout.activity_live_session_content);
  }

  private void initActivity(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Extras are read before AddActivity and before the superclass onCreate, so both see
    // sessionId, liveUrl, sessionTitle and sessionDesc already set.
    loadExtras();
    AddActivity();
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    // Each setContentView variant notifies after the superclass call, so onViewChanged looks up
    // views in the new layout; a second call binds every field and listener again.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent intent) {
    super.setIntent(intent);
    // A replacement intent reloads the extras into the fields, but views and listeners are not
    // bound again.
    loadExtras();
  }

  private void loadExtras() {
    Bundle extras_ = getIntent().getExtras();
    // Without extras, or when a key is absent, the field keeps its previous value instead of being
    // cleared; for example, an intent carrying only liveUrl leaves sessionId untouched.
    if (extras_!= null) {
      if (extras_.containsKey("mySessionId")) {
        sessionId = extras_.getString("mySessionId");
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
    }
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: the type comes from the assignment target, so a view of another class shows
    // up as a ClassCastException at the caller's assignment.
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    liveWebView = hasViews.internalFindViewById(R.id.liveSessionWeb);
    webProgress = hasViews.internalFindViewById(R.id.liveSessionWebProgress);
    descMenuButton = hasViews.internalFindViewById(R.id.sessionDescMenuBtn);
    bottomButtonLayout = hasViews.internalFindViewById(R.id.liveSessionBottomBtnLayout);
    sendButton = hasViews.internalFindViewById(R.id.sessionQuestionSendBtn);
    questionListButton = hasViews.internalFindViewById(R.id.sessionQuestionListBtn);
    descLayout = hasViews.internalFindViewById(R.id.liveSessionDescLayout);
    questionListLayout = hasViews.internalFindViewById(R.id.liveSessionQuestionListLayout);
    sendQuestionLayout = hasViews.internalFindViewById(R.id.sendQuestionLayout);
    questionListView = hasViews.internalFindViewById(R.id.liveSessionQuestionList);
    questionInput = hasViews.internalFindViewById(R.id.liveQuestionSendContent);
    titleView = hasViews.internalFindViewById(R.id.liveSessionTitle);
    descView = hasViews.internalFindViewById(R.id.liveSessionDesc);
    typeView = hasViews.internalFindViewById(R.id.liveSessionType);
    leaveButton = hasViews.internalFindViewById(R.id.liveSessionLeaveBtn);
    questionListTitleView = hasViews.internalFindViewById(R.id.liveSessionQuestionListTitle);
    // These views are only needed to attach listeners, so they stay local instead of becoming
    // fields.
    View descCloseButton = hasViews.internalFindViewById(R.id.sessionDescCloseBtn);
    View questionListCloseButton = hasViews.internalFindViewById(R.id.sessionQuestionListCloseBtn);
    View questionSendCloseButton = hasViews.internalFindViewById(R.id.liveQuestionSendClose);
    View descBodyLayout = hasViews.internalFindViewById(R.id.liveSessionDescBodyLayout);
    View questionListBodyLayout = hasViews.internalFindViewById(R.id.liveSessionQuestionListBodyLayout);
    View sendQuestionBodyLayout = hasViews.internalFindViewById(R.id.sendQuestionBodyLayout);
    View questionSendButton = hasViews.internalFindViewById(R.id.liveQuestionSendBtn);
    // A listener is attached only when its ID exists in the current layout; a missing view stays
    // null and gets no click handling.
    if (leaveButton!= null) {
      leaveButton.setOnClickListener(new LiveSessionClickListener4(this));
    }
    if (descMenuButton!= null) {
      descMenuButton.setOnClickListener(new LiveSessionActivityClickListener(this));
    }
    if (descCloseButton!= null) {
      descCloseButton.setOnClickListener(new LiveSessionIClickListener(this));
    }
    if (questionListButton!= null) {
      questionListButton.setOnClickListener(new LiveSessionYClickListener(this));
    }
    if (questionListCloseButton!= null) {
      questionListCloseButton.setOnClickListener(new LiveSessionJClickListener(this));
    }
    if (sendButton!= null) {
      sendButton.setOnClickListener(new LiveSessionContentClickListener2(this));
    }
    if (questionSendCloseButton!= null) {
      questionSendCloseButton.setOnClickListener(new LiveSessionContentClickListener22(this));
    }
    if (descLayout!= null) {
      descLayout.setOnClickListener(new LiveSessionContentClickListener3(this));
    }
    if (descBodyLayout!= null) {
      descBodyLayout.setOnClickListener(new LiveSessionContentIgnoreDescClickListener(this));
    }
    if (questionListLayout!= null) {
      questionListLayout.setOnClickListener(new LiveSessionClickListener(this));
    }
    if (questionListBodyLayout!= null) {
      questionListBodyLayout.setOnClickListener(new LiveSessionRefreshClickListener(this));
    }
    if (sendQuestionLayout!= null) {
      sendQuestionLayout.setOnClickListener(new LiveSessionContentClickListener(this));
    }
    if (sendQuestionBodyLayout!= null) {
      sendQuestionBodyLayout.setOnClickListener(new LiveSessionClickListener2(this));
    }
    if (questionSendButton!= null) {
      questionSendButton.setOnClickListener(new LiveSessionClickListener3(this));
    }
    // Called after every field and listener is set, so it runs against a fully bound screen.
    startActivity();
  }

  @Override
  void connectHubDelayed() {
    // Differs from the task in initHubConnection only by passing 5000 instead of 0 as the third
    // argument; in both cases the work goes to BackgroundExecutor rather than running on the
    // calling thread.
    LiveSessionContentTask2 task_ = new LiveSessionContentTask2(this, "", 5000, "");
    BackgroundExecutor.execute(task_);
  }

  @Override
  void removeQuestion(final int index) {
    // runTask posts to the main thread and returns at once, so even a caller already on the main
    // thread gets the work later rather than inline.
    UiThreadExecutor.runTask("", new LiveSessionUpdateRunnable(this, index), 0);
  }

  @Override
  void handleLoadTimeout(final LoadingWebViewClient client, final String url) {
    UiThreadExecutor.runTask("", new LiveSessionRunnable(this, client, url), 0);
  }

  @Override
  void onQuestionAdded(final StudentAnswer answer) {
    UiThreadExecutor.runTask("", new LiveSessionUpdateRunnable2(this, answer), 0);
  }

  @Override
  void initHubConnection() {
    LiveSessionContentLoadTask task_ = new LiveSessionContentLoadTask(this, "", 0, "");
    BackgroundExecutor.execute(task_);
  }

  @Override
  void showToast(final String message) {
    UiThreadExecutor.runTask("", new LiveSessionLoadRunnable(this, message), 0);
  }

  @Override
  void showAddError() {
    UiThreadExecutor.runTask("", new LiveSessionRunnable2(this), 0);
  }

  @Override
  void showDeleteError() {
    UiThreadExecutor.runTask("", new LiveSessionStartRunnable(this), 0);
  }

  /**
   * Launch entry points: each returns an IntentBuilder tied to the given context or fragment, and
   * that builder's startForResult decides how the activity is started.
   */
  public static LiveSessionContentActivity_.IntentBuilder intent(Context context) {
    return new LiveSessionContentActivity_.IntentBuilder(context);
  }

  public static LiveSessionContentActivity_.IntentBuilder intent(Fragment fragment) {
    return new LiveSessionContentActivity_.IntentBuilder(fragment);
  }

  public static LiveSessionContentActivity_.IntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
    return new LiveSessionContentActivity_.IntentBuilder(supportFragment);
  }

  public static class IntentBuilder
      extends ActivityIntentBuilder<LiveSessionContentActivity_.IntentBuilder> {

    /**
     * At most one of these is set, by the matching constructor; startForResult checks fragmentV4
     * first, then fragment, then the context.
     */
    private Fragment fragment;

    private androidx.fragment.app.Fragment fragmentV4;

    public IntentBuilder(Context context) {
      super(context, LiveSessionContentActivity_.class);
    }

    public IntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), LiveSessionContentActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), LiveSessionContentActivity_.class);
      fragmentV4 = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentV4 != null) {
        fragmentV4.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }

  }

  // Entry points for the posted tasks, which run the superclass implementations.
  static void callSuperShowDeleteError(LiveSessionContentActivity_ activity) {
    activity.superShowDeleteError();
  }

  static void callSuperRemoveQuestion(LiveSessionContentActivity_ activity, int index) {
    activity.superRemoveQuestion(index);
  }

  static void callSuperHandleLoadTimeout(LiveSessionContentActivity_ activity, LoadingWebViewClient client, String url) {
    activity.superHandleLoadTimeout(client, url);
  }

  static void callSuperOnQuestionAdded(LiveSessionContentActivity_ activity, StudentAnswer answer) {
    activity.superOnQuestionAdded(answer);
  }

  static void callSuperShowToast(LiveSessionContentActivity_ activity, String message) {
    activity.superShowToast(message);
  }

  static void callSuperShowAddError(LiveSessionContentActivity_ activity) {
    activity.superShowAddError();
  }

  static void callSuperInitHubConnection(LiveSessionContentActivity_ activity) {
    activity.superInitHubConnection();
  }

  static void callSuperConnectHubDelayed(LiveSessionContentActivity_ activity) {
    activity.superConnectHubDelayed();
  }

  /**
   * These wrappers call the superclass bodies directly; calling the hooks by name here would reach
   * the overrides above, which only schedule the work again.
   */
  private void superShowDeleteError() {
    super.showDeleteError();
  }

  private void superRemoveQuestion(int index) {
    super.removeQuestion(index);
  }

  private void superHandleLoadTimeout(LoadingWebViewClient client, String url) {
    super.handleLoadTimeout(client, url);
  }

  private void superOnQuestionAdded(StudentAnswer answer) {
    super.onQuestionAdded(answer);
  }

  private void superShowToast(String message) {
    super.showToast(message);
  }

  private void superShowAddError() {
    super.showAddError();
  }

  private void superInitHubConnection() {
    super.initHubConnection();
  }

  private void superConnectHubDelayed() {
    super.connectHubDelayed();
  }
}
