/*
 * Extends SettingActivity with view binding and an intent builder. onCreate registers this
 * activity on its own notifier, runs AddActivity and the base onCreate, and then sets
 * activity_setting_v2. Every setContentView overload fires the notifier, so onViewChanged binds
 * the fields and both click handlers again after each content change, then calls startActivity().
 * IntentBuilder starts SettingActivity_ from a context, a platform fragment or an androidx
 * fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.sdk.R;
import com.vallevel.switchbutton.SwitchButton;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingActivity_ extends SettingActivity
        implements HasViews, OnViewChangedListener
{
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Registration must happen while viewChangedNotifier_ is the current notifier, which onCreate
     * arranges.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        AddActivity();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Searches the whole activity window; an id missing from the current content yields null.
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is restored before setContentView, but the later notification still reaches
        // this activity because it was registered on viewChangedNotifier_ itself.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_setting_v2);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every overload notifies only after the content is set, so the lookups in onViewChanged
        // find the new views.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        hostLabel = ((TextView) hasViews.internalFindViewById(R.id.mTVSettingHostText));
        hostInput = ((EditText) hasViews.internalFindViewById(R.id.mTVSettingHost));
        portInput = ((EditText) hasViews.internalFindViewById(R.id.mTVSettingPort));
        offlineButton = ((SwitchButton) hasViews.internalFindViewById(R.id.offlineButton));
        cloudAddressSpinner = ((Spinner) hasViews.internalFindViewById(R.id.cloudAddressSpinner));
        ipModelInputRadio = ((RadioButton) hasViews.internalFindViewById(R.id.ipModelInput));
        ipModelSelectRadio = ((RadioButton) hasViews.internalFindViewById(R.id.ipModelSelect));
        versionInfoText = ((TextView) hasViews.internalFindViewById(R.id.versionInfo));
        logoView = ((ImageView) hasViews.internalFindViewById(R.id.logo));
        {
            // Both views are looked up first; each click listener is attached only if its view
            // exists.
            View view = hasViews.internalFindViewById(R.id.findOfflineHotspot);
            View view1 = hasViews.internalFindViewById(R.id.mIVBackButton);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SettingActivity_.this.onFindHotspotClick();
                    }

                }
                );
            }
            if (view1 != null) {
                view1 .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SettingActivity_.this.onBackButtonClick();
                    }

                }
                );
            }
        }
        // Called only after every field and both click handlers are set, on each content change.
        startActivity();
    }

    public static SettingActivity_.IntentBuilder intent(Context context) {
        return new SettingActivity_.IntentBuilder(context);
    }

    public static SettingActivity_.IntentBuilder intent(Fragment fragment) {
        return new SettingActivity_.IntentBuilder(fragment);
    }

    public static SettingActivity_.IntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new SettingActivity_.IntentBuilder(supportFragment);
    }

    public static class IntentBuilder
            extends ActivityIntentBuilder<SettingActivity_.IntentBuilder>
    {
        /**
         * At most one of these two fields is set, depending on the constructor used; the context
         * constructor leaves both null.
         */
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, SettingActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so the
            // result can be sent back to it.
            super(fragment.getActivity(), SettingActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), SettingActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch path is chosen in order: androidx fragment (without lastOptions), then
            // platform fragment, then an Activity context. Any other context falls back to a plain
            // startActivity, so requestCode is unused and no result comes back.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the builder's context so the caller can continue after the launch.
            return new PostActivityStarter(context);
        }
    }
}
