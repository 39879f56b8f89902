/*
 * Subclass of the church-selection activity that fills in its extras and views before the parent
 * uses them. init_ registers this object with its own notifier and copies the "data" and
 * "churchData" extras into fields, all before the parent's onCreate runs. Setting the layout then
 * triggers onViewChanged, which binds the views and click handlers and calls the parent's
 * startActivity(). setIntent re-reads the extras, and the nested builder stores those extras and
 * chooses where the launch comes from.
 */
package com.fenlaza.standard.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlaza.standard.R;
import com.vallevel.domain.RegRequest;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EQLExtendSelectChurchActivity_
  extends EQLExtendSelectChurchActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * The same keys appear as literals in injectExtras_ and in the builder, so changing one place
   * alone breaks the round trip between caller and screen.
   */
  public final static String REG_REQUEST_EXTRA = "data";
  public final static String CHURCH_DATA_EXTRA = "churchData";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this activity's notifier so that init_ registers with it; the previous notifier is
    // restored after the parent's onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Extras are injected before the parent's onCreate, so regRequest and churchData are already
    // set if the parent reads them there.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Views exist only from here on, and the notifier fired by setContentView then binds them in
    // onViewChanged.
    setContentView(R.layout.activity_eql_extend_reg_select_church);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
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

  public static EQLExtendSelectChurchActivity_.IntentBuilder_ intent(Context context) {
    return new EQLExtendSelectChurchActivity_.IntentBuilder_(context);
  }

  public static EQLExtendSelectChurchActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new EQLExtendSelectChurchActivity_.IntentBuilder_(fragment);
  }

  public static EQLExtendSelectChurchActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
    return new EQLExtendSelectChurchActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A missing id yields null; only the two buttons are null-checked.
    recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
    bodyLayout = hasViews.internalFindViewById(R.id.bodyLayout);
    bottomLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.bottomLayout));
    View mBtnBack = hasViews.internalFindViewById(R.id.mBtnBack);
    View submitBtn = hasViews.internalFindViewById(R.id.submitBtn);
    if (mBtnBack != null) {
      mBtnBack.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          EQLExtendSelectChurchActivity_.this.back();
        }

      }
      );
    }
    if (submitBtn != null) {
      submitBtn.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          EQLExtendSelectChurchActivity_.this.clickSubmitBtn();
        }

      }
      );
    }
    // Called once all fields are bound, so anything the parent starts from here can use
    // recyclerView and both layouts.
    startActivity();
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // When there are no extras at all, both fields stay unchanged; containsKey keeps an absent key
    // from overwriting a field with null.
    if (extras_!= null) {
      if (extras_.containsKey("data")) {
        // The cast requires the stored value to be a RegRequest, which the builder's regRequest
        // setter puts under this key.
        regRequest = ((RegRequest) extras_.getSerializable("data"));
      }
      if (extras_.containsKey("churchData")) {
        churchData = extras_.getString("churchData");
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reads the extras from the new Intent, and fields whose keys are missing keep their old
    // values. This method does not refresh views already built from the old churchData.
    injectExtras_();
  }

  public static class IntentBuilder_
    extends ActivityIntentBuilder<EQLExtendSelectChurchActivity_.IntentBuilder_>
  {

    private androidx.fragment.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, EQLExtendSelectChurchActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), EQLExtendSelectChurchActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), EQLExtendSelectChurchActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The launch source is chosen in the order support fragment, platform fragment, Activity,
      // plain Context; the last of these cannot return a result.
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

    /**
     * Stores the request under "data", the key that injectExtras_ reads and that the result Intent
     * reuses.
     */
    public EQLExtendSelectChurchActivity_.IntentBuilder_ regRequest(RegRequest regRequest) {
      return super.extra("data", regRequest);
    }

    /**
     * Stores the JSON list under "churchData"; an absent or unparseable value leads InitImpl to
     * show an empty list.
     */
    public EQLExtendSelectChurchActivity_.IntentBuilder_ churchData(String churchData) {
      return super.extra("churchData", churchData);
    }

  }

}
