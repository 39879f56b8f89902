/*
 * Extends the login screen so its views are looked up and wired once a layout is set, and so
 * several parent methods run on a chosen thread. onCreate makes this instance's
 * OnViewChangedNotifier current while init_ registers the listener and runs BaseInject, restores
 * the previous notifier after super.onCreate, then sets the layout. Each setContentView overload
 * notifies that notifier, which calls onViewChanged to bind fields and click handlers and then
 * call startActivity. Result callbacks such as loginSuccess and checkVersion are posted to the
 * main thread, goWaitCheckVersion runs on a background thread, and the nested IntentBuilder_
 * launches the screen from a Context or either kind of Fragment.
 */
package com.fenlaza.standard.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.api.domain.AndroidVersionV2;
import com.vallevel.api.domain.LoginUser;
import com.fenlaza.standard.R;
import com.vallevel.activity.view.EQLCheckBoxView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EQLExtendLoginActivity_
  extends EQLExtendLoginActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Holds the listener registered in init_; only the setContentView overloads notify it, so the
   * view fields stay unassigned until a layout is set.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registration in init_ goes to whichever notifier is current, so this instance's notifier is
    // swapped in first and the previous one is put back after super.onCreate, leaving other
    // screens' notifiers untouched.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout goes through the overridden setContentView, which fires onViewChanged and
    // binds the fields and handlers.
    setContentView(R.layout.activity_eql_extend_login_by_user_v3);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked and takes the caller's target type, so a layout view of another class
    // fails with ClassCastException at the assignment in onViewChanged.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    BaseInject();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each overload notifies only after the parent has attached the content, so the lookups in
    // onViewChanged can find the new views.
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

  /**
   * Returns a builder; nothing is launched until start or startForResult is called on it.
   */
  public static EQLExtendLoginActivity_.IntentBuilder_ intent(Context context) {
    return new EQLExtendLoginActivity_.IntentBuilder_(context);
  }

  public static EQLExtendLoginActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new EQLExtendLoginActivity_.IntentBuilder_(fragment);
  }

  public static EQLExtendLoginActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
    return new EQLExtendLoginActivity_.IntentBuilder_(fragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A missing id leaves the matching field null; the click bindings below check for null, but
    // these fields are stored as found.
    usernameText = ((EditText) hasViews.internalFindViewById(R.id.usernameText));
    passwordText = ((EditText) hasViews.internalFindViewById(R.id.passwordText));
    mBtnGo = ((Button) hasViews.internalFindViewById(R.id.mBtnGo));
    rememberMeView = ((EQLCheckBoxView) hasViews.internalFindViewById(R.id.rememberMeView));
    bodyLayout = ((View) hasViews.internalFindViewById(R.id.bodyLayout));
    serviceLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.serviceLayout));
    serviceSpinner = ((NiceSpinner) hasViews.internalFindViewById(R.id.serviceSpinner));
    View view_regBtn = hasViews.internalFindViewById(R.id.regBtn);
    View view_forgetBtn = hasViews.internalFindViewById(R.id.forgetBtn);
    // regBtn and forgetBtn are optional in the layout: without them no listener is set and reg or
    // forgetPass cannot be reached by a tap.
    if (view_regBtn!= null) {
      view_regBtn.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          EQLExtendLoginActivity_.this.reg();
        }

      }
      );
    }
    if (view_forgetBtn!= null) {
      view_forgetBtn.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          EQLExtendLoginActivity_.this.forgetPass();
        }

      }
      );
    }
    if (mBtnGo!= null) {
      mBtnGo.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          EQLExtendLoginActivity_.this.loginByUsername();
        }

      }
      );
    }
    // Runs after every field and handler is bound, and again each time any setContentView overload
    // is called.
    startActivity();
  }

  @Override
  protected void checkVersion(final AndroidVersionV2 androidVersion) {
    // Posts the parent implementation to the main thread with no delay and an empty id, so callers
    // on a network or background thread still touch views on the main thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        EQLExtendLoginActivity_.super.checkVersion(androidVersion);
      }

    }
    , 0L);
  }

  @Override
  protected void goWhenCheckVersionSuccess() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        EQLExtendLoginActivity_.super.goWhenCheckVersionSuccess();
      }

    }
    , 0L);
  }

  @Override
  void loginFailed(final int statusCode, final String err) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        EQLExtendLoginActivity_.super.loginFailed(statusCode, err);
      }

    }
    , 0L);
  }

  @Override
  void loginSuccess(final com.vallevel.api.domain.LoginUser loginUser, final int listType) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        EQLExtendLoginActivity_.super.loginSuccess(loginUser, listType);
      }

    }
    , 0L);
  }

  @Override
  protected void goWaitCheckVersion() {
    // Runs the parent method on a background executor thread; any Throwable is handed to the
    // default uncaught-exception handler so it surfaces as it would on a plain thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


      @Override
      public void execute() {
        try {
          EQLExtendLoginActivity_.super.goWaitCheckVersion();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  /**
   * Extras are added through the inherited builder methods before startForResult chooses how to
   * launch.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<EQLExtendLoginActivity_.IntentBuilder_>
  {

    /**
     * At most one of these two is set, by the matching constructor; startForResult uses it so the
     * result is delivered to that fragment.
     */
    private Fragment fragment_;
    private androidx.fragment.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, EQLExtendLoginActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's activity becomes the builder's context, so the fragment must be attached
      // when the builder is made.
      super(fragment.getActivity(), EQLExtendLoginActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), EQLExtendLoginActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Support fragment first, then platform fragment, then an Activity context; a plain Context
      // has no result channel, so the request code is dropped and the screen starts normally.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
