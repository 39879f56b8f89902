/*
 * Subclass of LoginActivity that binds the annotated views, wires click listeners and moves
 * updateSessionLayout onto the UI thread. onCreate installs its own notifier, registers this
 * activity on it and runs AddActivity before the superclass onCreate. setContentView then fires
 * onViewChanged, which fills the four view fields, attaches up to six click listeners and ends by
 * calling startActivity(). Unlike the live-session subclass, it reads no intent extras.
 * IntentBuilder creates launch intents for this class.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.vallevel.domain.SettingItem;
import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_ extends LoginActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Installed as the current notifier during onCreate and fired by every setContentView override.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping this notifier in first makes registerOnViewChangedListener in initActivity attach
    // this activity to it; the previous notifier is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    initActivity(savedInstanceState);
    // The superclass onCreate runs before the layout is set, so no view field is bound while it
    // runs.
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_login);
  }

  private void initActivity(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    AddActivity();
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    // Notifying after every setContentView variant means that setting a layout again binds every
    // field and listener again.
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
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast typed by the assignment target; a view of another class fails with
    // ClassCastException at the assignment.
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    userNameInput = hasViews.internalFindViewById(R.id.mTVUserName);
    passwordInput = hasViews.internalFindViewById(R.id.mTVPassword);
    switchLoginButton = hasViews.internalFindViewById(R.id.mBtnSwitchLogin);
    sessionLayout = hasViews.internalFindViewById(R.id.sessionLayout);
    // Buttons needed only for click wiring stay local; switchLoginButton is also kept as a field.
    View mBtnStudentView = hasViews.internalFindViewById(R.id.mBtnStudent);
    View mBtnTeacherView = hasViews.internalFindViewById(R.id.mBtnTeacher);
    View mIVBackButtonView = hasViews.internalFindViewById(R.id.mIVBackButton);
    View mBtnSettingView = hasViews.internalFindViewById(R.id.mBtnSetting);
    View mBtnSessionGoView = hasViews.internalFindViewById(R.id.mBtnSessionGo);
    // A listener is attached only when the view exists in the layout; otherwise that button does
    // nothing.
    if (mBtnTeacherView!= null) {
      mBtnTeacherView.setOnClickListener(new LoginClickListener2(this));
    }
    if (mIVBackButtonView!= null) {
      mIVBackButtonView.setOnClickListener(new LoginClickListenerTwo(this));
    }
    if (mBtnStudentView!= null) {
      mBtnStudentView.setOnClickListener(new LoginActivityClickListener(this));
    }
    if (mBtnSettingView!= null) {
      mBtnSettingView.setOnClickListener(new LoginClickListenerThree(this));
    }
    if (switchLoginButton!= null) {
      switchLoginButton.setOnClickListener(new LoginSessionCodeClickListener(this));
    }
    if (mBtnSessionGoView!= null) {
      mBtnSessionGoView.setOnClickListener(new LoginClickListener3(this));
    }
    // Runs last, once every field and listener has been set.
    startActivity();
  }

  @Override
  void updateSessionLayout(final SettingItem session) {
    // The task is posted with zero delay even when already on the main thread, so the layout
    // change happens after the current call returns.
    UiThreadExecutor.runTask("", new LoginActivityRunnable(this, session), 0);
  }

  public static LoginActivity_.IntentBuilder intent(Context context) {
    return new LoginActivity_.IntentBuilder(context);
  }

  public static LoginActivity_.IntentBuilder intent(Fragment fragment) {
    return new LoginActivity_.IntentBuilder(fragment);
  }

  public static LoginActivity_.IntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
    return new LoginActivity_.IntentBuilder(supportFragment);
  }

  public static class IntentBuilder
      extends ActivityIntentBuilder<LoginActivity_.IntentBuilder> {

    private Fragment fragment;

    private androidx.fragment.app.Fragment fragmentV4;

    public IntentBuilder(Context context) {
      super(context, LoginActivity_.class);
    }

    public IntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), LoginActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), LoginActivity_.class);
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

  // Entry point for the posted task, which runs the superclass implementation.
  static void callSuperUpdateSessionLayout(LoginActivity_ activity, SettingItem session) {
    activity.superUpdateSessionLayout(session);
  }

  /**
   * Runs the superclass body directly; calling updateSessionLayout here would reach the override
   * and post it again.
   */
  private void superUpdateSessionLayout(SettingItem session) {
    super.updateSessionLayout(session);
  }
}
