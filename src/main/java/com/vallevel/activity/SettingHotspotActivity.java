/*
 * Settings screen where the user picks a lesson source from a spinner, edits its address in a
 * matching fragment, toggles an offline switch and manages SD card access. setupViews loads the
 * current model, host, port and select from EQLApplication into pendingSetting and fills the
 * spinner. showFragment hands pendingSetting to a cached fragment. On leaving, validateAndSave
 * reads the selected fragment's data, validates it and saveSetting writes it to EQLApplication and
 * the "SystemSetting" preferences. A configuration change rebuilds the layout in place, carrying
 * the spinner index in pendingIndex and the switch state in savedState.
 */
package com.vallevel.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vallevel.activity.view.ConfirmAlertDialogBuilder;
import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.LanguageHelper;
import com.vallevel.core.broadcast.BroadcastManager;
import com.vallevel.fragment.setting.CloudFragment_;
import com.vallevel.fragment.setting.CustomFragment_;
import com.vallevel.fragment.setting.DataHolder;
import com.vallevel.fragment.setting.HotspotFragment_;
import com.vallevel.fragment.setting.SettingBaseFragment;
import com.vallevel.standard.activity.sdk.R;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.vallevel.standard.service.permission.PermissionUtils;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_setting_hotspot_v3")
public class SettingHotspotActivity extends FragmentActivity {

    /**
     * Returns the stored region selection, or 0 when it falls outside the region list; e.g. select
     * 5 with 3 region names yields 0, as does any value with an empty list.
     */
    public static int getSavedIndex() {
        int i = EQLApplication.getInstance().getSelect();
        List<String> addresses = EQLApplication.getRegionNames();
        if (i < 0 || i >= addresses.size()) {
            return 0;
        }
        return i;
    }

    // Switch state kept across a configuration change
    private static class SavedState {
        /**
         * Captured in onConfigurationChanged and re-applied by setupViews in place of the
         * application's live-mode flag.
         */
        public boolean offlineEnabled;
    }

    /**
     * Fragments keyed by spinner index as a string; getFragment creates each one at most once, so
     * returning to a source reuses the same instance.
     */
    HashMap<String, Fragment> fragmentCache = new HashMap<String, Fragment>();
    /**
     * Created lazily by getServiceUtils.
     */
    EQLServiceUtils serviceUtils;
    /**
     * Persists model 0 with the host looked up for the saved region and port "80"; e.g. a saved
     * select of 2 stores that region's host with code 2.
     */
    public static void saveCloudSetting(Context context) {
        int i = getSavedIndex();
        String defaultHost = EQLApplication.getHostForRegion(EQLApplication.getRegionNames().get(i)), defaultPort = "80";
        DataHolder.Data data = new DataHolder.Data(defaultHost, defaultPort, i);
        saveSetting(data, 0, context);
    }
    /**
     * Null until the first configuration change; setupViews uses it to tell a rebuilt layout from
     * the first one, and records savedOrientation only on the first.
     */
    private SavedState savedState;
    /**
     * Built in setupViews from EQLApplication's host, port and select; showFragment gives this
     * same object to each DataHolder fragment.
     */
    DataHolder.Data pendingSetting;
    /**
     * -1 means there is no spinner index to restore; onConfigurationChanged stores the current
     * selection so setupViews reselects it instead of the saved model.
     */
    int pendingIndex = -1;
    /**
     * Persists model 1 with an empty host, port "8886" and the checked region index.
     */
    public static void saveHotspotSetting(Context context) {
        int i = getSavedIndex();
        saveSetting(new DataHolder.Data("", "8886", i), 1, context);
    }
    /**
     * Writes label as host, value as port and code as select, plus the model, to both
     * EQLApplication and preferences, always resetting offline to false. A null data returns false
     * and changes nothing.
     */
    public static boolean saveSetting(DataHolder.Data data, int model, Context context) {
        if (data != null) {
            String host = data.getLabel(), port = data.getValue();
            int select = data.getCode();
            EQLApplication.getInstance().setModel(model);
            EQLApplication.getInstance().setHost(host);
            EQLApplication.getInstance().setPort(port);
            EQLApplication.getInstance().setSelect(select);
            EQLApplication.getInstance().setOffline(false);

            // Mode 0 is Context.MODE_PRIVATE; commit() below writes synchronously before
            // returning.
            SharedPreferences.Editor editor = context.getSharedPreferences("SystemSetting", 0).edit();
            editor.putInt("SystemSetting_Model", model);
            editor.putString("SystemSetting_Host", host);
            editor.putString("SystemSetting_Port", port);
            editor.putBoolean("SystemSetting_Offline", false);
            editor.putInt("SystemSetting_Select", select);
            editor.commit();
            return true;
        }
        return false;
    }

    /**
     * Key "0" yields the cloud fragment, "1" the hotspot fragment, and any other key, e.g. "2",
     * the custom fragment. validateAndSave and showFragment both pass the spinner index as a
     * string, so they see the same instance.
     */
    private Fragment getFragment(String key) {
        if (fragmentCache.containsKey(key)) {
            return fragmentCache.get(key);
        }
        SettingBaseFragment fragment;
        if ("0".equals(key)) {
            fragment = new CloudFragment_();
        } else if ("1".equals(key)) {
            fragment = new HotspotFragment_();
        } else {
            fragment = new CustomFragment_();
        }
        fragmentCache.put(key, fragment);
        return fragment;
    }
    protected BroadcastManager contentHelper;

    /**
     * Created on first use; setupViews registers the app-config receiver on it and onDestroy
     * unregisters through the same instance.
     */
    BroadcastManager getContentHelper() {
        if (this.contentHelper == null) {
            this.contentHelper = new BroadcastManager((Context) this);
        }
        return this.contentHelper;
    }
    EQLServiceUtils getServiceUtils() {
        if (this.serviceUtils == null) {
            this.serviceUtils = new EQLServiceUtils((Context) this);
        }
        return this.serviceUtils;
    }

    /**
     * These fields are looked up again by SettingHotspotActivity_.onViewChanged after every
     * setContentView, including the rebuild in onConfigurationChanged.
     */
    @ViewById(resName = "cloudAddressSpinner_lesson")
    NiceSpinner cloudAddressSpinner;
    @ViewById(resName = "select_cloud_back")
    Button selectCloudBackButton;
    @ViewById(resName = "mIVBackButton")
    Button backButton;
    @ViewById(resName = "mTextSettings")
    TextView settingsTitle;
    @ViewById(resName = "mTextLessSource")
    TextView lessSourceText;
    @ViewById(resName = "versionInfo")
    TextView versionInfoView;
    @ViewById(resName = "content_device_id")
    TextView deviceIdText;
    @ViewById(resName = "mOfflineSwitch")
    Switch offlineSwitch;
    @ViewById(resName = "enableSdCardBtn")
    Button sdCardButton;
    @ViewById(resName = "unZipLayout")
    View unZipLayout;

    /**
     * False, also the value when the extra is absent, makes setupViews finish at once with result
     * -1, which is RESULT_OK.
     */
    @Extra("mNeedSetting")
    boolean needSetting;

    public void setSpinnerIndex(int value) {
        cloudAddressSpinner.setSelectedIndex(value);
    }
    public ProgressDialog progressDialog;
    /**
     * dismissProgress nulls the field first, so a new dialog is normally built on each call; the
     * else branch runs only when that dismissal threw.
     */
    public void showProgressDialog(final String title, final String message, final boolean cancelable) {
        dismissProgress();
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setTitle(title);
                progressDialog.setMessage(message);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(cancelable);
                progressDialog.setOnCancelListener(null);
                progressDialog.show();
                // The custom progressdialog layout is applied after show() on a transparent window
                // background, replacing the standard dialog content.
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.progressdialog);
            } else {
                progressDialog.setTitle(title);
                progressDialog.setMessage(message);
                progressDialog.setCancelable(cancelable);
                progressDialog.show();
            }
            TextView text = progressDialog.getWindow().findViewById(R.id.progressText);
            // A null or empty message hides progressText; any other message is shown in it.
            if (message != null && !message.equals("")) {
                text.setText(message);
                text.setVisibility(View.VISIBLE);
            } else {
                text.setText("");
                text.setVisibility(View.GONE);
            }
            // Holds the current orientation while the dialog is up; dismissProgress later restores
            // savedOrientation.
            lockOrientation(CoreUtils.getScreenOrientation(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    Toast toast;
    /**
     * Cancels the previous toast before showing the new one, so messages replace each other
     * instead of queueing.
     */
    synchronized void showToast(final String text, int mode) {
        try {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(this, text, mode);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgress(final String title, final String message) {
        showProgressDialog(title, message, false);
    }
    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context through LanguageHelper so resources load in the chosen language.
        super.attachBaseContext(LanguageHelper.attachBaseContext(base));
    }
    /**
     * Restores savedOrientation before dismissing; failures are logged and the field may then stay
     * non-null.
     */
    public void dismissProgress() {
        try {
            if (this.progressDialog != null) {
                lockOrientation(this.savedOrientation);
                this.progressDialog.dismiss();
                this.progressDialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Shows a non-cancelable one-button dialog, skipped entirely while the activity is finishing.
     */
    public void showAlertDialog(String title, String message, String button, DialogInterface.OnClickListener listener) {
        try {
            if (this.isFinishing()) return;
            ConfirmAlertDialogBuilder builder = new ConfirmAlertDialogBuilder((Context) this);
            builder.setTitle(title);
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton(button, listener);
            builder.create().show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Click(resName = {"mIVBackButton"})
    void onBackButtonClick() {
        // Leaves the screen only when the entered address passes validation; otherwise
        // validateAndSave has already shown a toast.
        if (validateAndSave()) this.finish();
    }

    /**
     * Non-cancelable two-button variant; a null listener, as passed by showSdCardPrompt, leaves
     * that button with no extra action.
     */
    public void showConfirmDialog(String title, String message, String positiveButton, String negativeButton, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        try {
            if (this.isFinishing()) return;
            ConfirmAlertDialogBuilder builder = new ConfirmAlertDialogBuilder(this);
            builder.setTitle(title);
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton(positiveButton, positive);
            builder.setNegativeButton(negativeButton, negative);
            builder.create().show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    private int savedOrientation = 0;

    /**
     * Calls setRequestedOrientation only when the value differs from the current request.
     */
    public void lockOrientation(int orientation) {
        if (orientation != getRequestedOrientation()) {
            this.setRequestedOrientation(orientation);
        }
    }

    PowerManager.WakeLock wakeLock = null;

    /**
     * Acquires a wake lock with no timeout and keeps it for releaseWakeLock; any exception is
     * ignored, leaving wakeLock null or not acquired.
     */
    void acquireWakeLock() {
        try {
            PowerManager powerManager = (PowerManager) getSystemService("power");
            wakeLock = powerManager.newWakeLock(536870922, "VallevelService:DownloadApk");
            wakeLock.acquire();
        } catch (Exception ex) {
        }
    }

    /**
     * Mode 1 only re-checks SD card access; any other mode asks for confirmation, with
     * SettingHotspotZipClickListener on OK and no action on Cancel.
     */
    protected void showSdCardPrompt(int mode) {
        if (mode == 1) {
            CoreUtils.checkSdCardAccess();
            return;
        }

        this.showConfirmDialog(this.getString(R.string.dialog_prompt),
                this.getString(R.string.enable_sdcard_info),
                this.getString(R.string.operation_ok),
                this.getString(R.string.operation_cancel),
                new SettingHotspotZipClickListener(this),
                null);
    }

    /**
     * SettingHotspotActivity_ overrides this to post it onto the UI thread; it dismisses the
     * progress dialog, releases the wake lock, then reports success.
     */
    @UiThread
    void onCacheCleared() {
        this.dismissProgress();
        this.releaseWakeLock();
        this.showAlertDialog(this.getString(R.string.dialog_prompt),
                this.getString(R.string.sdcard_zip_unzip_clear_cache_success),
                this.getString(R.string.operation_ok),
                new SettingHotspotCancelListener(this)
                );
    }


    @Click(resName = {"select_cloud_back"})
    void onCloseClick() {
        this.finish();
    }

    @Click(resName = {"clearUnZipSdCardCacheBtn"})
    void onClearCacheClick() {
        String title = this.getString(R.string.dialog_prompt);
        String message = this.getString(R.string.sdcard_zip_unzip_clear_cache_info);
        String ok = this.getString(R.string.operation_ok);
        String cancel = this.getString(R.string.operation_cancel);
        DialogInterface.OnClickListener yes = new SettingHotspotDialogListener(this);
        DialogInterface.OnClickListener no = new SettingHotspotDialogListener2(this);
        this.showConfirmDialog(title, message, ok, cancel, yes, no);
    }

    /**
     * Safe to call repeatedly: the field is nulled after release, so a second call does nothing.
     */
    void releaseWakeLock() {
        try {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception ex) {
        }
    }
    @Click(resName = {"enableSdCardBtn"})
    void onEnableSdCardClick() {
        // Requests write and read external-storage permission; the outcome is delivered to
        // SettingHotspotPermissionListener.
        PermissionUtils.Start(SettingHotspotActivity.this,
                Arrays.asList( new String [] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }),
                false,
                new SettingHotspotPermissionListener(this)
                );
    }

    @AfterViews
    void setupViews() {
        if (!this.needSetting) {
            this.setResult(-1);
            this.finish();
            return;
        }
        // The receiver is registered only once; after a rebuild appConfigReceiver is already set
        // and this is skipped.
        if (this.getContentHelper().appConfigReceiver == null) {
            this.getContentHelper().registerAppConfig(new SettingHotspotLanguageCallback(SettingHotspotActivity.this));
        }
        deviceIdText.setText(EQLServiceUtils.getDeviceId(this));
        Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/LatoBlack.ttf");
        Typeface tf2 = Typeface.createFromAsset(getAssets(), "fonts/LatoHeavy.ttf");
        Typeface tf3 = Typeface.createFromAsset(getAssets(), "fonts/LatoMedium.ttf");
        offlineSwitch.setTypeface(tf3);
        backButton.setTypeface(tf3);
        selectCloudBackButton.setTypeface(tf1);
        settingsTitle.setTypeface(tf2);
        lessSourceText.setTypeface(tf2);
        showVersion();

        // Spinner positions double as model numbers: getFragment maps 0 and 1 to cloud and
        // hotspot, and validateAndSave saves the position as the model.
        String[] samples = EQLApplication.getHotspotSourceNames(this);
        int index = EQLApplication.getInstance().getModel();
        String host = EQLApplication.getInstance().getHost();
        String port = EQLApplication.getInstance().getPort();
        int select = EQLApplication.getInstance().getSelect();
        this.pendingSetting = new DataHolder.Data(host, port, select);
        this.cloudAddressSpinner.setOnItemSelectedListener(new SettingHotspotSelectListener(this));
        this.cloudAddressSpinner.setTileText(this.getString(R.string.login_v3_select_lesson_source));
        List<String> items = new ArrayList<String>();
        for (String item : samples) {
            items.add(item);
        }
        this.cloudAddressSpinner.attachDataSource(items);
        // A stored pendingIndex overrides the saved model; e.g. saved model 0 with the user on
        // position 2 before rotating reselects 2.
        this.cloudAddressSpinner.setSelectedIndex(this.pendingIndex != -1 ? this.pendingIndex : index);
        // With savedState present the switch keeps its pre-rotation state; on the first build it
        // comes from isAllowLiveMode and the orientation to restore is recorded.
        if (this.savedState != null) this.offlineSwitch.setChecked(this.savedState.offlineEnabled);
        else {
            this.offlineSwitch.setChecked(((EQLApplication)this.getApplication()).isAllowLiveMode());
            this.savedOrientation = this.getRequestedOrientation();
        }
        this.refreshSdCardState();
    }

    /**
     * Only a DataHolder fragment is checked and saved, using the spinner index as the model. Null
     * data counts as valid, and saveSetting then returns false, so nothing is saved yet the method
     * returns true. The offline switch goes to setCanOpenSettings on every call, pass or fail.
     */
    boolean validateAndSave() {
        Fragment currentFragment = this.getFragment(String.valueOf(cloudAddressSpinner.getSelectedIndex()));
        boolean pass = true;
        if (currentFragment instanceof DataHolder) {
            DataHolder.Data data = ((DataHolder)currentFragment).getData();
            int cloudIndex = cloudAddressSpinner.getSelectedIndex();
            if (data != null) {
                pass = CoreUtils.isValidAddress(data.getLabel(), data.getValue());
            }
            if (pass) {
                // e.g. index 1 stores model 1, and RESULT_OK is set only when saveSetting actually
                // wrote.
                if (this.saveSetting(data, cloudIndex, this)) {
                    setResult(RESULT_OK);
                }
            }
            else {
                this.showToast(this.getString(R.string.invalid_url), Toast.LENGTH_LONG);
            }
        }
        ((EQLApplication)this.getApplication()).setCanOpenSettings(offlineSwitch.isChecked());
        return pass;
    }
    /**
     * When the package lookup throws, version stays empty and versionInfo is left unchanged.
     */
    void showVersion() {
        String version = "";
        try {
            String packageName = this.getPackageName();
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(packageName, 0);
            version = pInfo.versionName;
        } catch (Exception ex) {
        }
        if (!"".equals(version)) {
            versionInfoView.setText("V " + version);
        }
    }
    /**
     * Tag records the button's case: null when hidden or permission is missing, 1 when a mounted
     * SD card lacks access, 2 when no card is mounted but external storage or a USB device is
     * found. E.g. granted, mounted, no access gives tag 1, visible, enable_sdcard_select text.
     */
    void refreshSdCardState() {
        boolean granted = AndPermission.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        sdCardButton.setVisibility(View.GONE);
        sdCardButton.setTag(null);
        int text = R.string.enable_sdcard;
        if (granted) {
            if (CoreUtils.isSdCardMounted(this)) {
                boolean access = CoreUtils.checkSdCardAccess();
                if (!access) {
                    sdCardButton.setTag(1);
                    sdCardButton.setVisibility(View.VISIBLE);
                    text = R.string.enable_sdcard_select;
                }
            } else if (CoreUtils.hasExternalStorage() || EQLServiceUtils.CheckHasUsbWithNoRemovableDevice(this)) {
                sdCardButton.setTag(2);
                sdCardButton.setVisibility(View.VISIBLE);
                text = R.string.enable_sdcard_select;
            }
        }
        sdCardButton.setText(text);
        this.getServiceUtils().canUnZipAllFiles();
        // Without permission the button is always shown, with the enable_sdcard text and no tag.
        if (!granted) {
            sdCardButton.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful zip-folder pick stores the chosen path before the state is refreshed.
        if (resultCode == RESULT_OK && requestCode == EQLServiceUtils.getFindZipRequestCode()) {
            EQLServiceUtils.writeZipPath(this, data, true);
            refreshSdCardState();
            showToast(this.getString(R.string.enable_sdcard_select_success), Toast.LENGTH_SHORT);
        }
        // The all-files-access request refreshes state whatever the result code, and toasts only
        // when CoreUtils reports such access is required.
        if (requestCode == EQLServiceUtils.getAccessAllFileRequestCode()) {
            refreshSdCardState();
            if (CoreUtils.isAllFilesAccessRequired()) {
                boolean access = CoreUtils.checkSdCardAccess();
                showToast(this.getString(access ? R.string.enable_sdcard_access_success : R.string.enable_sdcard_access_failed), Toast.LENGTH_SHORT);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // The screen stays open when validation fails.
        if (validateAndSave()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LanguageHelper.attachBaseContext(this);

        this.savedState = new SavedState();
        this.savedState.offlineEnabled = offlineSwitch.isChecked();
        FragmentManager fm = this.getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment item : fragments) {
            if (item != null) {
                transaction.remove(item);
            }
        }
        // commitAllowingStateLoss avoids an exception if the state was already saved.
        transaction.commitAllowingStateLoss();
        fm.executePendingTransactions();
        this.pendingIndex = this.cloudAddressSpinner.getSelectedIndex();
        this.cloudAddressSpinner.dismissDropDown();
        this.setContentView(R.layout.activity_setting_hotspot_v3);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters through the same BroadcastManager that setupViews registered on.
        this.getContentHelper().unregisterAppConfig();
    }
    @Override
    protected void onResume()
    {
        // Marks this as the current activity before the framework's resume runs.
        EQLApplication.getInstance().setCurrentActivity(this);
        CoreUtils.onActivityResume((Context)this, true);
        super.onResume();
    }
    /**
     * Gives a DataHolder target pendingSetting and swaps it into the myfragment container; the
     * cached instance means repeated calls reuse one fragment per code.
     */
    final void showFragment(int code) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        Fragment target = getFragment(String.valueOf(code));
        if (target instanceof DataHolder) {
            ((DataHolder)target).setData(this.pendingSetting);
        }
        transaction.replace(R.id.myfragment, target);
        transaction.commitAllowingStateLoss();
    }

}
