/*
 * AndroidAnnotations subclass that reads the mNeedSetting extra, binds views and click listeners,
 * and moves onCacheCleared onto the UI thread. onCreate installs this activity's own
 * OnViewChangedNotifier while init_ registers the activity as listener. Each setContentView then
 * notifies it, and onViewChanged looks up every view, attaches listeners and calls setupViews. The
 * nested SettingIntentBuilder builds the start intent and picks how to launch for a result.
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
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.standard.activity.sdk.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingHotspotActivity_ extends SettingHotspotActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Runs while onCreate has swapped in this activity's notifier, so the registration lands on
     * it; extras are read before super.onCreate.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }

    // Lets the UI-thread runnable reach the superclass implementation
    static void callSuperOnCacheCleared(SettingHotspotActivity_ activity) {
        activity.superOnCacheCleared();
    }

    /**
     * Entry points return a builder targeting this class, from a context, a platform fragment or a
     * support fragment.
     */
    public static SettingHotspotActivity_.SettingIntentBuilder intent(Context context) {
        return new SettingHotspotActivity_.SettingIntentBuilder(context);
    }

    public static SettingHotspotActivity_.SettingIntentBuilder intent(Fragment fragment) {
        return new SettingHotspotActivity_.SettingIntentBuilder(fragment);
    }

    public static SettingHotspotActivity_.SettingIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new SettingHotspotActivity_.SettingIntentBuilder(supportFragment);
    }

    /**
     * needSetting changes only when the key is present; otherwise it keeps its current value,
     * false by default.
     */
    private void readExtras() {
        Bundle args_ = getIntent().getExtras();
        if (args_!= null) {
            if (args_.containsKey("mNeedSetting")) {
                needSetting = args_.getBoolean("mNeedSetting");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored after super.onCreate, and the layout is set last,
        // which fires onViewChanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_setting_hotspot_v3);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cloudAddressSpinner = ((NiceSpinner) hasViews.internalFindViewById(R.id.cloudAddressSpinner_lesson));
        selectCloudBackButton = ((Button) hasViews.internalFindViewById(R.id.select_cloud_back));
        backButton = ((Button) hasViews.internalFindViewById(R.id.mIVBackButton));
        settingsTitle = ((TextView) hasViews.internalFindViewById(R.id.mTextSettings));
        lessSourceText = ((TextView) hasViews.internalFindViewById(R.id.mTextLessSource));
        versionInfoView = ((TextView) hasViews.internalFindViewById(R.id.versionInfo));
        deviceIdText = ((TextView) hasViews.internalFindViewById(R.id.content_device_id));
        offlineSwitch = ((Switch) hasViews.internalFindViewById(R.id.mOfflineSwitch));
        sdCardButton = ((Button) hasViews.internalFindViewById(R.id.enableSdCardBtn));
        unZipLayout = ((View) hasViews.internalFindViewById(R.id.unZipLayout));
        // The clear-cache button is not kept in a field, only given its listener.
        View viewClearCache = hasViews.internalFindViewById(R.id.clearUnZipSdCardCacheBtn);
        Button buttonCloudBack = this.selectCloudBackButton;
        if (buttonCloudBack != null) {
            buttonCloudBack.setOnClickListener(new SettingHotspotClickListener(this));
        }
        if (viewClearCache!= null) {
            viewClearCache.setOnClickListener(new SettingHotspotFirstClickListener(this));
        }
        Button buttonEnableSD = this.sdCardButton;
        if (buttonEnableSD!= null) {
            buttonEnableSD.setOnClickListener(new SettingHotspotSecondClickListener(this));
        }
        Button buttonBack = this.backButton;
        if (buttonBack!= null) {
            buttonBack.setOnClickListener(new SettingHotspotThirdClickListener(this));
        }
        setupViews();
    }

    /**
     * Each setContentView variant notifies listeners, which is why the layout rebuild in
     * onConfigurationChanged rebinds views and reruns setupViews.
     */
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
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so a replacement intent can change needSetting.
        super.setIntent(newIntent);
        readExtras();
    }

    @Override
    void onCacheCleared() {
        // May be called from any thread; posts SettingHotspotRunnable with an empty id and no
        // delay, which reaches the superclass body through callSuperOnCacheCleared.
        UiThreadExecutor.runTask("", new SettingHotspotRunnable(this), 0L);
    }


    public static class SettingIntentBuilder
        extends ActivityIntentBuilder<SettingHotspotActivity_ .SettingIntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public SettingIntentBuilder(Context context) {
            super(context, SettingHotspotActivity_ .class);
        }

        public SettingIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SettingHotspotActivity_ .class);
            this.fragment = fragment;
        }

        public SettingIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SettingHotspotActivity_ .class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            return new PostActivityStarter(context);
        }
    }

    /**
     * Private bridge to super.onCacheCleared, since the posted runnable cannot call super itself.
     */
    private void superOnCacheCleared() {
        super.onCacheCleared();
    }

}
