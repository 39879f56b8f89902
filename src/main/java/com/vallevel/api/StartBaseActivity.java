/*
 * Base for start screens that run a startup sequence: an optional storage-permission confirmation,
 * an optional version check against the server, and an automatic login for remembered users once
 * the check allows it. InitImpl runs the subclass's onCreateImpl and then initAfterCheck, which
 * starts getVersion and then autoGoSync. autoGoSync acts once per instance and, for a remembered
 * user, waits on a background thread until versionSate leaves Version_State_None before goImpl
 * runs on the UI thread. versionSate is written by network callbacks and checkVersion and read by
 * that waiting loop, and a non-null savedObject stops the version request and auto-login.
 */
package com.vallevel.api;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.Toast;

import com.vallevel.api.domain.AndroidVersionV2;
import com.vallevel.core.ApiRequest;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.DownloadDialog;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.sdk.R;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;

@EActivity
public abstract class StartBaseActivity extends BaseActivity {

    /**
     * Request codes; a RESULT_OK return for any of the three setting codes reapplies the offline
     * server setting.
     */
    public static final int SettingResult = 1;
    public static final int LogoutResult = 2;

    public static final int LoginByUserResult = 11;
    public static final int LoginBySessionCodeResult = 12;

    public static final int SettingResultWithUser = 21;
    public static final int SettingResultWithSessionCode = 22;

    /**
     * Version check states: None while a request is pending, No_Update lets auto-login continue,
     * Has_Update stops it and leaves the choice to the update dialog.
     */
    public static final int Version_State_None = 1;
    public static final int Version_State_No_Update = 2;
    public static final int Version_State_Has_Update = 3;

    /**
     * Starts at 0, not Version_State_None, until getVersion runs; polled from a background thread
     * and set by network callbacks and checkVersion.
     */
    private int versionSate;
    /**
     * Non-null only after onConfigurationChanged; while it is null the startup checks, version
     * request and auto-login run.
     */
    Object savedObject;

    /**
     * Cleared by the first autoGoSync call, so auto-login is tried at most once per activity
     * instance.
     */
    boolean canAutoLogin = true;

    protected abstract boolean canResume();

    /**
     * 是否打开实时课堂设置
     */
    protected boolean NeedOpenLive() {return true;}

    /**
     * 确定是否拉取版本信息
     */
    protected abstract boolean canCheckVersion();

    protected abstract void goImpl();

    protected abstract void onCreateImpl();

    @Override
    public void InitImpl() {
        // The live setting and activity registration happen before onCreateImpl, and the startup
        // checks run only after it and only when no configuration change has happened.
        EQLApplication.setOpenLiveSetting(this, NeedOpenLive());

        EQLApplication.getInstance().addStartedActivity(this);

        onCreateImpl();

        if (savedObject == null) {
            // When SD-card checking is on, access is missing and the external device needs
            // permission, the user is asked to confirm first and initAfterCheck then runs from the
            // dialog's listener.
            if (((EQLApplication) getApplicationContext()).isNeedCheckSDCard() && !CoreUtils.hasSdCardAccess(this) &&
                    EQLServiceUtils.checkExternalDeviceNeedPermission(this).needPermission) {
                getBaseHelper().showConfirm(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initAfterCheck();
                    }
                });
            }
            else {
                initAfterCheck();
            }
        }
    }

    /**
     * getVersion runs first so versionSate is already Version_State_None or final when auto-login
     * waits; with the initial 0 the wait loop would exit at once and the waiting message would be
     * dismissed without goImpl.
     */
    private void initAfterCheck() {
        if (canCheckVersion()) {
            getVersion();
        }
        autoGoSync();
    }

    @AfterInject
    protected void BaseInject() {
        EQLApplication.getInstance().addActivity(this);

        // 判断是否离线
        EQLApplication.getInstance().setOfflineMode(!EQLApplication.isNetworkAvailable(this));
    }

    @Override
    public boolean NeedCheckCookie() {
        return false;
    }

    @Override
    public void offlineStatusChange() {
        super.offlineStatusChange();

        // The helper's language field is set to the current base URL, which getVersion uses as its
        // URL prefix.
        getBaseHelper().language = EQLApplication.getInstance().getBaseUrlForContext(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Marks a configuration change, which stops later version requests and auto-login in this
        // instance.
        savedObject = new Object();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // canResume decides whether resuming turns override off and resets the cookie store.
        if (canResume()) {
            EQLApplication.getInstance().setOverrideEnabled(false);
            EQLHelper.resetMyCookieStore(this);
        }
    }

    /**
     * Reapplies the stored host, port, model and selection through EQLServiceUtils after a
     * settings screen returns OK.
     */
    public void resetOfflineServiceSetting() {
        String ip = EQLApplication.getInstance().getConfiguredHost();
        String port = EQLApplication.getInstance().getConfiguredPort();
        int model = EQLApplication.getInstance().getStoredModel();
        int select = EQLApplication.getInstance().getSelect();

        EQLServiceUtils eqlServiceUtils = new EQLServiceUtils(this);
        eqlServiceUtils.ResetServerSetting(ip, port, model, select);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == SettingResult || requestCode == SettingResultWithSessionCode || requestCode == SettingResultWithUser) {
                resetOfflineServiceSetting();
            }
            else if (requestCode == EQLServiceUtils.getFindZipWithInitRequestCode()) {
                EQLServiceUtils.writeZipPath(this, data, true);
                getBaseHelper().showMessageWithCode(getString(R.string.enable_sdcard_select_success), Toast.LENGTH_SHORT);
            }
        }

        // Returning from the zip picker resumes the startup sequence whatever the result code, so
        // a cancelled pick still goes on to the version check and auto-login.
        if (requestCode == EQLServiceUtils.getFindZipWithInitRequestCode()) {
            initAfterCheck();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * synchronized with the canAutoLogin flag, so concurrent calls produce at most one auto-login
     * attempt.
     */
    synchronized void autoGoSync() {
        if (canAutoLogin) {
            canAutoLogin = false;

            // Auto-login needs a remembered account and no configuration change.
            if (savedObject == null && EQLApplication.getInstance().isRememberMe()) {
                goWaitCheckVersionWithUI();
            }
        }
    }

    @Background
    protected void goWaitCheckVersion() {
        // Polls every 500 ms on a background thread until a network callback or checkVersion moves
        // versionSate off Version_State_None.
        while (versionSate == Version_State_None) {
            try {
                Thread.sleep(500);
            }
            catch (Exception e) {
            }
        }
        goWhenCheckVersionSuccess();
    }

    @UiThread
    protected void goWhenCheckVersionSuccess() {
        // Only a confirmed no-update state continues to goImpl; with an update pending the waiting
        // message is dismissed and the update dialog decides.
        if (versionSate == Version_State_No_Update) {
            goImpl();
        }
        else {
            getBaseHelper().dismissProgressDialog();
        }
    }

    void goWaitCheckVersionWithUI() {
        // Shows the waiting message first; without a version check there is nothing to wait for,
        // so goImpl runs at once.
        getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
        if (canCheckVersion()) {
            goWaitCheckVersion();
        }
        else {
            goImpl();
        }
    }

    @UiThread
    protected void checkVersion(AndroidVersionV2 version) {
        final AndroidVersionV2 androidVersion = version;
        // Stays 0 if the package lookup fails, so any server version with a positive code then
        // counts as newer.
        int currentVersionCode = 0;
        try {
            String pkName = this.getPackageName();
            currentVersionCode = this.getPackageManager()
                    .getPackageInfo(pkName, 0).versionCode;
        } catch (Exception e) {
        }

        // An update is offered only when the server's code is higher; e.g. installed 41 and server
        // 42 shows the dialog, while server 41 or a null version sets No_Update.
        if (androidVersion != null
                && currentVersionCode < androidVersion.getVersionCode()) {

            getBaseHelper().showTwoButtonDialog(
                    getString(R.string.version_update_dialog_title),
                    String.format(getString(R.string.version_update_dialog_message), androidVersion.getVersionName()),
                    getString(R.string.version_update_dialog_btn_cancel),
                    getString(R.string.version_update_dialog_btn_ok),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // Cancel goes on with goImpl only for a remembered account, the case
                            // whose auto-login was held back by the pending update.
                            boolean rememberAccount = EQLApplication.getInstance().isRememberMe();
                            if (rememberAccount) {
                                getBaseHelper().showMessageDefault("", getString(R.string.action_waiting));
                                goImpl();
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            new DownloadDialog(StartBaseActivity.this).startUpdate(androidVersion.getDownloadUrl(), androidVersion.getVersionName());
                        }
                    });
            // Has_Update ends the polling loop without goImpl; going on is left to the dialog
            // buttons.
            versionSate = Version_State_Has_Update;
        }
        else {
            versionSate = Version_State_No_Update;
        }
    }

    void getVersion() {
        if (savedObject == null) {
            versionSate = Version_State_None;
            // The request is sent only when checks are allowed and the app-enabled flag is set;
            // otherwise the state becomes No_Update at once.
            if (getBaseHelper().application.isAllowCheckVersion() && getBaseHelper().application.isAppEnabled()) {

                // The URL is the helper's language value followed by api/profile/ and the Android
                // version profile name.
                String url = String.format(getBaseHelper().language + "api/profile/%1$s", getBaseHelper().application.getAndroidVersionProfile());
                ApiRequest apiRequest = new ApiRequest(StartBaseActivity.this);
                apiRequest.setTimeout(15000);
                apiRequest.setCacheEnabled(false);
                apiRequest.get(url, new ResponseCallback() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
                        // A failed request counts as no update, so a waiting auto-login goes on.
                        versionSate = Version_State_No_Update;
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String json = new String(responseBody);

                            GsonBuilder gsonB = new GsonBuilder();
                            gsonB.excludeFieldsWithoutExposeAnnotation();

                            // Only @Expose fields of AndroidVersionV2 are read; checkVersion then
                            // sets the final state on the UI thread, and a parse error falls back
                            // to No_Update.
                            AndroidVersionV2 version = gsonB.create().fromJson(json, AndroidVersionV2.class);
                            checkVersion(version);
                        }
                        catch (Exception e) {
                            versionSate = Version_State_No_Update;
                        }
                    }
                });
                // The flag is cleared as soon as the request is sent, before its response arrives.
                getBaseHelper().application.setAppEnabled(false);
            }
            else {
                versionSate = Version_State_No_Update;
            }
        }
    }
}
