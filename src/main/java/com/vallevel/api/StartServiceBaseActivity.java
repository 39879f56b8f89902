/*
 * Base activity that starts a local offline service before handing control to a subclass, and
 * waits for two events first: the service reporting its status (success or failure) and its
 * website files being copied or reported as needing nothing. ServiceInit shows a waiting dialog,
 * sets the local type, builds and registers an EQLServiceUtils with listeners, then asks it to
 * start. Each listener updates the shared flags and calls serviceGo. serviceGoSync calls
 * serviceGoImpl only once both flags are true and the start is not yet marked finished.
 */
package com.vallevel.api;

import android.content.res.Configuration;

import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.ServerConfig;
import com.vallevel.standard.activity.sdk.R;
import com.vallevel.standard.service.api.EQLServiceUtils;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity
public abstract class StartServiceBaseActivity extends BaseActivity {

    public static final int Service_Start_Status_Started = 3;
    public static final int Service_Start_Status_Starting = 2;
    public static final int Service_Start_Status_None = 1;

    EQLServiceUtils eqlServiceUtils;
    /**
     * Stays null until onConfigurationChanged has run; after that ServiceInit skips all its work,
     * so the service is not set up again.
     */
    Object savedObject;
    /**
     * Goes from None to Starting in startOfflineService and to Started in serviceGoSync; only
     * Started blocks further serviceGoImpl calls.
     */
    private int serviceStartStatus = Service_Start_Status_None;
    boolean isCopyingFiles = false;
    boolean isServiceStarted = false;
    boolean isFileCopied = false;

    @Override
    public boolean canCheckOfflineService() {
        return isServiceStarted && isFileCopied;
    }

    @UiThread
    protected void copyFileEnd(boolean ok) {
        if (!ok) {
            showProgressInfo(getString(R.string.copy_file_failed));
        }

        serviceGo();
    }

    protected void dismissProgressInfo() {
        getBaseHelper().dismissProgressDialog();
    }

    protected void dismissProgressInfoWithNoUI() {
        getBaseHelper().postDismissProgress();
    }

    @UiThread
    protected void receiveServiceStatus(String ip, int port) {

        EQLApplication.getInstance().setDefaultHost(ip);

        ServerConfig.baseUrl = String.format("http://%1$s:%2$s/", ip, port);
    }

    @Override
    public boolean NeedCheckCookie() {
        return false;
    }

    protected boolean NeedOpenLive() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        savedObject = new Object();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initEQLServiceUtils never ran, so there is no receiver to unregister.
        if (eqlServiceUtils != null) {
            eqlServiceUtils.UnRegisterReceiver();
        }
    }

    protected void initEQLServiceUtils() {
        if (eqlServiceUtils == null) {
            eqlServiceUtils = new EQLServiceUtils(this);
            eqlServiceUtils.IsDebug = false;
            // Reads the value initServiceLocalType just stored, so that call must come first, as
            // it does in ServiceInit.
            eqlServiceUtils.LocalType = ServerConfig.lastOctet;
            eqlServiceUtils.setCopyWebSiteListener(new EQLServiceUtils.CopyWebSiteListener() {
                @Override
                public void End(boolean ok) {
                    isCopyingFiles = false;
                    isFileCopied = true;
                    copyFileEnd(ok);
                }

                @Override
                public void Nothing() {
                    // Handled like a successful End, except that isCopyingFiles is left unchanged.
                    isFileCopied = true;
                    copyFileEnd(true);
                }

                @Override
                public void Start() {
                    isCopyingFiles = true;
                    showProgressInfo(getString(R.string.initial_setup_info));
                }
            });

            eqlServiceUtils.setServiceStatusListener(new EQLServiceUtils.ServiceStatusListener() {
                @Override
                public void Failed(int i) {
                    serviceGo();
                    isServiceStarted = true;
                }

                @Override
                public void Success(int localType, String localip, int port) {

                    receiveServiceStatus(localip, port);
                    serviceGo();
                    isServiceStarted = true;
                }
            });

            eqlServiceUtils.RegisterReceiver();
        }
    }

    protected void initServiceLocalType() {
        setServiceLocalType(2);
    }

    public void ServiceInit() {

        if (savedObject == null) {
            serviceStartStatus = Service_Start_Status_None;
            showProgressInfo(getString(R.string.action_waiting));
            isCopyingFiles = false;
            isServiceStarted = false;

            initServiceLocalType();
            initEQLServiceUtils();
            startOfflineService(true);
        }
    }

    protected boolean isServiceStartFinished() {
        return serviceStartStatus == Service_Start_Status_Started;
    }

    protected abstract void serviceGoImpl();

    @UiThread
    protected void serviceGo() {
        serviceGoSync();
    }

    /**
     * synchronized makes the check and the status change one step, so two listeners finishing at
     * the same time cannot both reach serviceGoImpl.
     */
    synchronized void serviceGoSync() {
        if (canCheckOfflineService() && !isServiceStartFinished()) {
            dismissProgressInfoWithNoUI();
            serviceStartStatus = Service_Start_Status_Started;
            serviceGoImpl();
        }
    }

    protected void setServiceLocalType(int type) {
        ServerConfig.lastOctet = type;
    }

    protected void showProgressInfo(String msg) {
        getBaseHelper().showProgressDialog("", msg, false);
    }

    /**
     * Needs eqlServiceUtils, so initEQLServiceUtils must run first. Setting Starting here also
     * clears an earlier Started, so a later start can call serviceGoImpl again.
     */
    public void startOfflineService(boolean autoLogin) {
        String ip = EQLApplication.getInstance().getConfiguredHost();
        String hostid = EQLApplication.getInstance().getConfiguredPort();
        int storageModel = EQLApplication.getInstance().getStoredModel();
        int defaultDatabaseType = EQLApplication.getInstance().getSelect();
        serviceStartStatus = Service_Start_Status_Starting;
        eqlServiceUtils.StartOfflineService(autoLogin, ip, hostid, storageModel, defaultDatabaseType, "VallevelOffline");
    }
}
