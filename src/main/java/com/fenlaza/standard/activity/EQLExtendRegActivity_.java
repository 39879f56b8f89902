/*
 * Subclass of the registration activity that binds its views and click handlers and moves its four
 * result callbacks onto the UI thread. onCreate registers this object with its own notifier, runs
 * the parent's onCreate, then sets the layout. Setting the layout fires onViewChanged, which looks
 * up the fields, wires the back and submit buttons, and finally calls the parent's
 * startActivity(). A nested builder creates the launch Intent from a Context or from either kind
 * of Fragment.
 */
package com.fenlaza.standard.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.vallevel.activity.view.spinner.NiceSpinner;
import com.fenlaza.standard.R;
import com.vallevel.activity.view.XRadioGroup;
import com.vallevel.domain.RegRequest;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EQLExtendRegActivity_
  extends EQLExtendRegActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Per-instance notifier, fired by every setContentView overload, so onViewChanged rebinds the
   * fields after each layout change and not only the first.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This notifier must be current while init_ registers the activity; otherwise the listener
    // lands on whatever notifier was current and onViewChanged never runs for this layout. The
    // previous notifier is restored after the parent's onCreate so the swap does not carry over to
    // other objects.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after the parent's onCreate, so every view field is still null while
    // the parent's onCreate runs.
    setContentView(R.layout.activity_eql_extend_reg);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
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

  public static EQLExtendRegActivity_.IntentBuilder_ intent(Context context) {
    return new EQLExtendRegActivity_.IntentBuilder_(context);
  }

  public static EQLExtendRegActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new EQLExtendRegActivity_.IntentBuilder_(fragment);
  }

  public static EQLExtendRegActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new EQLExtendRegActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup assigns null when the id is absent from the layout, and these fields are not
    // checked here, unlike the two buttons below.
    usernameEdit = ((EditText) hasViews.internalFindViewById(R.id.usernameEdit));
    passEdit = ((EditText) hasViews.internalFindViewById(R.id.passEdit));
    lastNameEdit = ((EditText) hasViews.internalFindViewById(R.id.lastNameEdit));
    firstNameEdit = ((EditText) hasViews.internalFindViewById(R.id.firstNameEdit));
    genderRadioGroup = ((XRadioGroup) hasViews.internalFindViewById(R.id.genderRadioGroup));
    emailEdit = ((EditText) hasViews.internalFindViewById(R.id.emailEdit));
    phoneEdit = ((EditText) hasViews.internalFindViewById(R.id.phoneEdit));
    regionSpinner = ((NiceSpinner) hasViews.internalFindViewById(R.id.regionSpinner));
    body = hasViews.internalFindViewById(R.id.body);
    bodyLayout = hasViews.internalFindViewById(R.id.bodyLayout);
    bottomLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.bottomLayout));
    View mBtnBack = hasViews.internalFindViewById(R.id.mBtnBack);
    View submitBtn = hasViews.internalFindViewById(R.id.submitBtn);
    // The buttons are local and null-checked, so a layout without one of them simply gets no
    // handler.
    if (mBtnBack != null) {
      mBtnBack.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          EQLExtendRegActivity_.this.back();
        }

      }
      );
    }
    if (submitBtn != null) {
      submitBtn.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          EQLExtendRegActivity_.this.submitReg();
        }

      }
      );
    }
    // Runs only after every field above is bound, so whatever it triggers in the parent can use
    // them.
    startActivity();
  }

  @Override
  void getDataFinish(final boolean b, final String msg) {
    // The parent's callback is handed to the UI thread through UiThreadExecutor with zero delay,
    // so a caller on a background thread can report a result that updates views; b and msg are
    // final so the Runnable can capture them.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        EQLExtendRegActivity_.super.getDataFinish(b, msg);
      }

    }
    , 0L);
  }

  @Override
  void checkEmailFinish(final boolean b, final String msg, final RegRequest data) {
    // Same UI-thread hand-off as getDataFinish, also forwarding the RegRequest unchanged.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        EQLExtendRegActivity_.super.checkEmailFinish(b, msg, data);
      }

    }
    , 0L);
  }

  @Override
  void churchesLoaded(final boolean b, final String data, final RegRequest regRequest) {
    // Same UI-thread hand-off, passing the church data string and the request through to the
    // parent.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        EQLExtendRegActivity_.super.churchesLoaded(b, data, regRequest);
      }

    }
    , 0L);
  }

  @Override
  void regFinish(final boolean b, final String msg) {
    // Same UI-thread hand-off for the final registration result.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        EQLExtendRegActivity_.super.regFinish(b, msg);
      }

    }
    , 0L);
  }

  /**
   * Builds the Intent for this activity; which constructor was used decides the object that
   * startForResult launches from.
   */
  public static class IntentBuilder_
    extends ActivityIntentBuilder<EQLExtendRegActivity_.IntentBuilder_>
  {

    private androidx.fragment.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, EQLExtendRegActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // A platform Fragment's host activity becomes the Context, and the fragment is kept so the
      // result is delivered back to it.
      super(fragment.getActivity(), EQLExtendRegActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), EQLExtendRegActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Launch sources are checked in the order support fragment, platform fragment, Activity,
      // plain Context. Only the last path has no request code, so no result comes back from it,
      // and the support-fragment path drops lastOptions.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent,requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context),intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
