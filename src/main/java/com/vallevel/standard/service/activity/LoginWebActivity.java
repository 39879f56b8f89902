/*
 * Runs a login screen for a local HTTP service. onCreate builds the advanced settings panels,
 * registers two broadcast receivers and requests storage, camera and audio permissions. Two flags,
 * filesReady and serviceAlreadyRunning, must both be set before a LoginQrTask is posted on
 * uiHandler. Server settings are checked, written to shared preferences and to Utils, and then
 * restartService restarts HttpService either in this process or through startService. An update
 * check stores the new version name and the apk URL as view tags, and those tags later name the
 * download target and the install intent. Dialogs and the wake lock are closed through helpers
 * that ignore any exception; all of them except the progress dialog helper also null the field.
 */
package com.vallevel.standard.service.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.vallevel.standard.service.common.FileDownloader;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.common.sdcard.SdCardPermissions;
import com.vallevel.standard.service.core.AppApplication;
import com.vallevel.standard.service.core.CustomSSLSocketFactory;
import com.vallevel.standard.service.core.HttpService;
import com.vallevel.standard.service.core.MediaStoreDownloads;
import com.vallevel.standard.service.database.contract.DownloadProgressInfo;
import com.vallevel.standard.service.permission.PermissionUtils;
import com.vallevel.standard.service.sdk.R;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoginWebActivity extends WebPageActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Maps each radio button id in radio_group to the panel it controls. updateContentVisibility
     * walks this map, so only the panel keyed by the checked button is visible, and none is
     * visible when no key matches.
     */
    HashMap<Integer, View> contentViews;
    View advancedContent;
    RadioGroup contentRadioGroup;
    EditText hostInput;
    EditText portInput;
    Spinner cloudAddressSpinner;
    RadioButton ipModelSelectRadio;
    RadioButton ipModelInputRadio;
    /**
     * The one progress dialog: showProgressDialog dismisses the previous dialog before replacing
     * it, so two are never stacked.
     */
    ProgressDialog progressDialog3;
    AlertDialog warningDialog;
    TextView currentVersionText;
    Button checkUpdateButton;
    TextView newVersionText;
    Button updateButton;
    LinearLayout downloadPanel;
    ProgressBar downloadProgressBar;
    TextView averageSpeedText;
    TextView timeRemainingText;
    TextView percentageText;
    TextView fractionText;
    TextView statusText;
    Button downloadCloseButton;
    long downloadStartTime;
    AppApplication app2;
    Intent serviceIntent;
    HttpService httpService;
    int retryCount = 0;
    int pendingState = 0;
    /**
     * Both flags must be true before startServiceIfReady posts anything. restartService clears
     * serviceAlreadyRunning and sets it again when a non-forced call finds the service already
     * running.
     */
    boolean filesReady = false;
    boolean serviceAlreadyRunning = false;
    /**
     * Created in onCreate on the main thread, so runnables posted here from other threads run on
     * the main thread.
     */
    Handler uiHandler;
    BroadcastReceiver connectionReceiver;
    BroadcastReceiver serviceActionReceiver;
    /**
     * Taken by downloadApk for the length of an APK download and released by installDownloadedApk.
     */
    PowerManager.WakeLock wakeLock2;
    AlertDialog networkDialog;
    AlertDialog connectionDialog;

    public LoginWebActivity() {
        wakeLock2 = null;
    }

    private void initClearButtons() {
        ((Button) findViewById(R.id.advancedClear)).setOnClickListener(new ClearWarningClickListener(this));
        ((Button) findViewById(R.id.sdcardCacheClear)).setOnClickListener(new ClearSdcardClickListener(this));
    }

    private void showDeviceId() {
        ((TextView) findViewById(R.id.content_device_id)).setText(new SdCardPermissions().getDeviceId(this));
    }

    private void setupAdvancedPanel() {
        findViewById(R.id.advancedExport).setVisibility(View.GONE);
        // The title gets an Integer tag of 0 before its listener is attached, so the listener
        // finds a tag on its first click.
        findViewById(R.id.advancedTitle).setTag(Integer.valueOf(0));
        findViewById(R.id.advancedTitle).setOnClickListener(new AdvancedExportUnlockListener(this));
        ((Button) findViewById(R.id.advancedRestart)).setOnClickListener(new RestartClickListener(this));
        findViewById(R.id.advancedExport).setOnClickListener(new LoginWebExportClickListener(this));
    }

    /**
     * Loads the saved host, port, cloud index and mode into the form.
     */
    final void initServerSettings() {
        hostInput = (EditText) findViewById(R.id.mTVSettingHost);
        portInput = (EditText) findViewById(R.id.mTVSettingPort);
        cloudAddressSpinner = (Spinner) findViewById(R.id.cloudAddressSpinner);
        ipModelInputRadio = (RadioButton) findViewById(R.id.ipModelInput);
        ipModelSelectRadio = (RadioButton) findViewById(R.id.ipModelSelect);
        ((Button) findViewById(R.id.advancedServerSave)).setOnClickListener(new SettingClickListener(this));
        // The position in this array is what persistServerSettings saves as the selected index,
        // through getSelectedItemPosition, and what setSelection restores. Reordering the entries
        // changes the meaning of values already saved.
        String[] regions = {"Brightstudy US", "Brightstudy China", "Brightstudy Europe", "Brightstudy Africa"};
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.my_spinner, regions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cloudAddressSpinner.setAdapter(adapter);
        cloudAddressSpinner.setOnItemSelectedListener(new SettingSpinnerListener(this));
        String host = Utils.getSettingHost();
        String port = Utils.getSettingPort();
        int cloudIndex = Utils.getSettingSelect();
        // The saved mode is applied before the radio listeners are attached below, so restoring it
        // does not fire SettingCheckListener or SettingCheckOneListener.
        selectConnectionMode(Utils.getSettingModel());
        cloudAddressSpinner.setSelection(cloudIndex);
        ipModelSelectRadio.setOnCheckedChangeListener(new SettingCheckListener(this));
        ipModelInputRadio.setOnCheckedChangeListener(new SettingCheckOneListener(this));
        hostInput.setText(host);
        portInput.setText(port);
    }

    private void setupContentPanels() {
        ((Button) findViewById(R.id.hideAdvanced)).setOnClickListener(this);
        // The map is filled before the radio group listener is set, because onCheckedChanged reads
        // it.
        contentViews = new HashMap();
        contentViews.put(R.id.radio_clear, (LinearLayout) findViewById(R.id.content_clear));
        contentViews.put(R.id.radio_server, (LinearLayout) findViewById(R.id.content_server));
        contentViews.put(R.id.radio_restart, (LinearLayout) findViewById(R.id.content_restart));
        contentViews.put(R.id.radio_update, (LinearLayout) findViewById(R.id.content_update));
        contentViews.put(R.id.radio_device_info, (LinearLayout) findViewById(R.id.content_device_info));
        advancedContent = findViewById(R.id.content_advanced);
        advancedContent.setVisibility(View.GONE);
        contentRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        contentRadioGroup.setOnCheckedChangeListener(this);
        // Called once here because the listener fires only on later changes; this makes the panels
        // match the button the layout checks at first.
        updateContentVisibility();
    }

    private void setupUpdateSection() {
        currentVersionText = (TextView) findViewById(R.id.advancedUpdateCurVersion);
        checkUpdateButton = (Button) findViewById(R.id.advancedUpdateBtnCheck);
        checkUpdateButton.setVisibility(View.GONE);
        checkUpdateButton.setOnClickListener(this);
        newVersionText = (TextView) findViewById(R.id.advancedUpdateNewVersion);
        updateButton = (Button) findViewById(R.id.advancedUpdateBtnUpdate);
        updateButton.setOnClickListener(this);
        String version = "";

        try {
            String packageName = getPackageName();
            version = getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
        }

        currentVersionText.setText("Current Version : V " + version);
        newVersionText.setVisibility(View.GONE);
        newVersionText.setText("");
        updateButton.setVisibility(View.GONE);
    }

    private void requestConnectionStatus() {
        // Asks for the current connection status by broadcast. onResume calls this each time the
        // screen comes back.
        Intent intent = new Intent(getPackageName() + ".connection.manager.broadcast.get");
        Utils.context.sendBroadcast(intent);
    }

    final void checkFilesAndStart() {
        filesReady = false;
        boolean clearFiles = Utils.needsFileCopy();
        boolean resetStorage = !Utils.isStorageReady(this);

        // When files must be copied or storage is not ready, LoginLoadRunnable does the work on a
        // worker thread behind a modal dialog. filesReady stays false on that branch, so
        // startServiceIfReady does nothing until something else sets it.
        if (clearFiles || resetStorage) {
            showProgressDialog("", "Copying Files...");
            new Thread(new LoginLoadRunnable(this, clearFiles, resetStorage)).start();
        } else {
            filesReady = true;
            tryStartService();
        }
    }

    public void dismissProgressDialog() {
        try {
            // The field is not nulled, so a later call dismisses the same dialog again, and any
            // exception from that is ignored.
            if (progressDialog3 != null) {
                progressDialog3.dismiss();
            }
        } catch (Exception e) {
        }
    }

    void dismissWarningDialog() {
        try {
            if (warningDialog != null) {
                warningDialog.dismiss();
                warningDialog = null;
            }
        } catch (Exception e) {
        }
    }

    void dismissConnectionDialog() {
        if (connectionDialog != null) try {
            connectionDialog.dismiss();
            connectionDialog = null;
        } catch (Exception e) {
        }
    }

    public void dismissNetworkDialog() {
        if (networkDialog != null) try {
            networkDialog.dismiss();
            networkDialog = null;
        } catch (Exception e) {
        }
    }

    void installDownloadedApk() {
        // The wake lock is released first, even when no update file can be named and nothing is
        // installed.
        releaseWakeLock();
        File file = getUpdateApkFile();
        if (file != null) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri;
            // Three kinds of URI are used. Under scoped storage it is a MediaStore downloads URI.
            // From API 24 it is a FileProvider content URI, because file URIs can no longer be
            // handed to other apps. Otherwise it is a plain file URI. The first two need the read
            // grant so the package installer can open them.
            if (Utils.isScopedStorage()) {
                uri = MediaStoreDownloads.openDownloadUri(this, file.getPath(), Utils.getDownloadPath(), true);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else if (Build.VERSION.SDK_INT >= 24) {
                // This authority must match the FileProvider declared for the app: the package
                // name plus ".fileprovider".
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    protected void loadEmptyPage() {
        loadUrl("file:///android_asset/website/Empty.html", false);
    }

    void releaseWakeLock() {
        try {
            if (wakeLock2 != null) {
                wakeLock2.release();
                wakeLock2 = null;
            }
        } catch (Exception e) {
        }
    }

    void checkForUpdate() {
        showProgressDialog("", "Waiting...");
        // The tags are cleared first, so getUpdateApkFile returns null and getUpdateUrl returns an
        // empty string until a new answer arrives.
        newVersionText.setText("");
        newVersionText.setVisibility(View.GONE);
        updateButton.setVisibility(View.GONE);
        updateButton.setTag(null);
        newVersionText.setTag(null);
        String url = Utils.getServerUrl() + "/api/profile/AndroidServiceVersion";
        AsyncHttpClient client = new AsyncHttpClient();
        client.setSSLSocketFactory(CustomSSLSocketFactory.getSocketFactory());
        // The client is set to make no retries, so one failed request goes straight to
        // LoginConfigResponseHandler.
        client.setMaxRetriesAndTimeout(0, 0);
        client.get(url, new LoginConfigResponseHandler(this));
    }

    File getUpdateApkFile() {
        if (newVersionText.getTag() == null) {
            return null;
        }
        // For a version tag such as 2.1.0, the name ends in "(2.1.0).apk".
        String fileName = "Brightstudy_Service_(" + newVersionText.getTag().toString() + ").apk";
        // A tag holding a separator, such as "a/b", makes getName keep only the last segment. The
        // comparison then fails and null is returned, so any returned file sits directly in the
        // APK directory.
        if (!new File(fileName).getName().equals(fileName)) {
            return null;
        }
        return new File(Utils.getApkDirectory() + "/" + fileName);
    }

    String getUpdateUrl() {
        // Returns the empty string when the button is hidden or untagged, and downloadApk still
        // receives that value.
        return updateButton.getVisibility() == View.VISIBLE && updateButton.getTag() != null ? updateButton.getTag().toString() : "";
    }

    void initDownloadViews() {
        downloadPanel = (LinearLayout) findViewById(R.id.downloadMain);
        downloadProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        averageSpeedText = (TextView) findViewById(R.id.progressAverageSpeed);
        timeRemainingText = (TextView) findViewById(R.id.progressTimeRemaining);
        percentageText = (TextView) findViewById(R.id.progressAsPercentage);
        fractionText = (TextView) findViewById(R.id.progressAsFraction);
        statusText = (TextView) findViewById(R.id.statusText);
        downloadCloseButton = (Button) findViewById(R.id.downloadClose);
        downloadCloseButton.setOnClickListener(this);
        setProgressVisibility(-1);
    }

    void refreshAndConnect() {
        updateSdCardButton();
        showDeviceId();
        connectToServer();
    }

    void tryStartService() {
        startServiceIfReady(false);
    }

    void saveServerSettings() {
        app2.showToast("Saving...", 0);
        String host = hostInput.getText().toString();
        String port = portInput.getText().toString();
        // Mode 0 means the cloud list is used and mode 1 means host and port are typed in, the
        // same mapping that updateServerFields uses.
        int model = ipModelSelectRadio.isChecked() ? 0 : 1;
        boolean valid = false;

        try {
            // Only a parse check: a host containing a space, such as "my host", throws
            // URISyntaxException and leads to the warning dialog.
            new URI(String.format("http://%1$s:%2$s", host, String.valueOf(port)));
            valid = true;
        } catch (Exception e) {
        }

        if (valid) {
            persistServerSettings(host, port, model, cloudAddressSpinner.getSelectedItemPosition());
            // The settings are saved before the forced restart, so the restarted service reads the
            // new values.
            restartService(true, true);
            app2.showToast("Save Success", 0);
        } else {
            hostInput.requestFocus();
            AlertDialog.Builder builder = new ActivityAlertDialogBuilder(this);
            builder.setTitle("Warning");
            builder.setMessage("Please enter a valid address and try again.");
            builder.setPositiveButton(R.string.ok, new WebPageDismissListener(this));
            builder.show();
        }
    }

    public void showNetworkUnavailableDialog() {
        // A new dialog is built only when none is showing, so repeated network events do not stack
        // dialogs.
        if (networkDialog == null || !networkDialog.isShowing()) {
            dismissNetworkDialog();

            try {
                // The dialog is shown over the foreground activity when there is one, so it also
                // appears on other screens. A failure to show it is ignored.
                Context context = app2.currentActivity == null ? this : app2.currentActivity;
                AlertDialog.Builder builder = new ActivityAlertDialogBuilder(context);
                builder.setTitle("Warning");
                builder.setCancelable(false);
                builder.setMessage("The network (WiFi, ETHERNET, etc.) is not available.\nDo you want to turn on portable Wi-Fi hotspot?");
                builder.setNegativeButton("Cancel", new LoginDialogCancelListener(this));
                builder.setPositiveButton("Setting", new OpenHotspotSettingsListener(this));
                networkDialog = builder.show();
            } catch (Exception e) {
            }
        }
    }

    /**
     * The network changed: without one the hotspot dialog is offered (with showDialog); with one,
     * the service is brought up again on the new address.
     */
    public void refreshNetworkState(boolean showDialog, boolean hideBar) {
        if (Utils.getActiveNetwork(this) == null) {
            if (showDialog) {
                showNetworkUnavailableDialog();
            }
        } else {
            dismissNetworkDialog();
            postStatusUpdate(hideBar);
        }
    }

    void updateContentVisibility() {
        for (int viewId : contentViews.keySet()) {
            contentViews.get(viewId).setVisibility(viewId == contentRadioGroup.getCheckedRadioButtonId() ? View.VISIBLE : View.GONE);
        }
    }

    void requestUpdateDownload() {
        downloadApk(getUpdateUrl());
    }

    void postVersionInfo(int versionCode, String versionName, String versionUrl) {
        // Posted so the view changes happen on the main thread, whichever thread reports the
        // result.
        uiHandler.post(new VersionCheckRunnable2(this, versionCode, versionName, versionUrl));
    }

    void postDownloadProgress(DownloadProgressInfo info) {
        uiHandler.post(new DownloadProgressRunnable(this, info));
    }

    /**
     * Synchronized so that concurrent callers do not race on connectionDialog. The callback runs
     * straight away unless the foreground activity is a StatusChecker that reports ready; in that
     * case the user must confirm first.
     */
    synchronized void confirmConnectionChange(String oldHost, final ConfirmCallback callback) {
        if (oldHost == null) {
            // A null old host is shown as an empty value in the message.
            oldHost = "";
        }

        boolean ready = false;
        Activity activity = app2.currentActivity;
        if (activity != null && activity instanceof StatusChecker) {
            ready = ((StatusChecker) activity).isReady();
        }
        if (!ready) {
            callback.onConfirmed();
        } else {
            // Any earlier dialog is replaced, so only the latest connection change is on screen.
            if (connectionDialog != null) try {
                connectionDialog.dismiss();
                connectionDialog = null;
            } catch (Exception e) {
            }
            try {
                String newHost = Utils.getLocalAddress();
                if (newHost == null) {
                    newHost = "";
                }

                String networkName = "";
                Utils.NetworkInfo info = Utils.getActiveNetwork(this);
                if (info != null) {
                    info.setPrefix("");
                    networkName = info.toString() + "(" + info.getAddress() + ")";
                }

                // currentActivity cannot be null here, because ready can only be true when it was
                // a StatusChecker.
                AlertDialog.Builder builder = new ActivityAlertDialogBuilder(app2.currentActivity);
                builder.setTitle("Warning");
                builder.setCancelable(false);
                String message = "The connection status of Brightstudy Connect has changed, please login again!";
                if (!networkName.equals("")) {
                    // The network line is added only when a network was found. It has the form
                    // "Network : <name>(<address>)", with the name's prefix cleared first.
                    message += "\nNetwork : " + networkName;
                }

                message += "\nOld Host : " + oldHost;
                message += "\nNew Host : " + newHost;
                builder.setMessage(message);
                builder.setNegativeButton("Cancel", new ClearDialogListener(this));
                builder.setPositiveButton("Ok", new ConfirmAndRunListener(this, callback));
                connectionDialog = builder.show();
            } catch (Exception e) {
                // If the dialog cannot be built or shown, the callback still runs, so the change
                // is never left waiting.
                callback.onConfirmed();
            }
        }
    }

    public void persistServerSettings(final String host, final String port, final int model, final int selectIndex) {
        // mode 4: MODE_MULTI_PROCESS
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("ServiceSystemSetting", 4);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ServiceSystemSetting_Host", host);
        editor.putString("ServiceSystemSetting_Port", port);
        editor.putInt("ServiceSystemSetting_Model", model);
        editor.putInt("ServiceSystemSetting_Select", selectIndex);
        // commit writes synchronously, so the values are stored before the copies in Utils are
        // updated and before any restart the caller starts.
        editor.commit();
        Utils.setSettingHost(host);
        Utils.setSettingPort(port);
        Utils.setSettingModel(model);
        Utils.setSettingSelect(selectIndex);
    }

    public void restartService(boolean forceRestart, boolean resetPage) {
        if (resetPage) {
            loadEmptyPage();
        }

        // Cleared on every call. Only the non-forced branch below sets it again, so in a forced
        // call such as the one from saveServerSettings the closing tryStartService posts nothing.
        serviceAlreadyRunning = false;
        Utils.initServiceNotification(Utils.context, false, 0, "com.vallevel.standard.service", "com.vallevel.standard.service", "VallevelService");
        Utils.handleBroadcast(getApplicationContext());
        Utils.updateHostAddress(Utils.context);
        if (Utils.getLocalAddress() == null) {
            // When no local address is found, the error page replaces the empty page that was
            // loaded above.
            onPageLoadFailed();
        }

        // If the service runs in this process, the same instance is torn down and started again,
        // and is created on first use. A non-forced call that finds the service already running
        // leaves it alone. Otherwise the service is stopped and started again.
        if (HttpService.utilsInitialized) {
            if (httpService == null) {
                httpService = new HttpService();
            }

            httpService.onDestroy();
            httpService.onStart(null, 0);
            Utils.notifyServiceStarted(this);
        } else if (!forceRestart && Utils.isServiceRunning(Utils.context, HttpService.class.getName().toString())) {
            serviceAlreadyRunning = true;
        } else {
            if (serviceIntent == null) {
                serviceIntent = new Intent(this, HttpService.class);
            }

            try {
                // Stop comes before start so that a running service is really restarted. A failure
                // is printed and not rethrown.
                stopService(serviceIntent);
                startService(serviceIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (resetPage) {
            tryStartService();
        }
    }

    @Override
    public boolean supportsBackNavigation() {
        return false;
    }

    public void setProgressVisibility(int state) {
        // Callers pass -1 for the initial state and the close button, 0 when a download is
        // requested or no target file can be named, and 1 when the transfer begins.
        // DownloadStateRunnable applies the value on the main thread.
        uiHandler.post(new DownloadStateRunnable(this, state));
    }

    void showDownloadProgress(DownloadProgressInfo info) {
        averageSpeedText.setText(getString(R.string.kilobytes_per_second, DownloadProgressInfo.getSpeedString(info.currentSpeed)));
        timeRemainingText.setText(getString(R.string.time_remaining, DownloadProgressInfo.getTimeRemainingString(info.timeRemaining)));
        // Long integer math, multiplying first: 1536 of 2048 bytes gives 153600 / 2048 = 75, so
        // "75%". Dividing first would give 1536 / 2048 = 0.
        long percent = info.overallProgress * 100L / info.overallTotal;
        percentageText.setText(Long.toString(percent) + "%");
        fractionText.setText(DownloadProgressInfo.getProgressString(info.overallProgress, info.overallTotal));
    }

    public void showProgressDialog(String title, String message) {
        dismissProgressDialog();

        try {
            // The dialog is indeterminate and cannot be cancelled, so the user cannot close it;
            // only dismissProgressDialog or the next show removes it.
            progressDialog3 = ProgressDialog.show(this, title, message, true, false);
        } catch (Exception e) {
        }
    }

    void updateServerFields(int mode) {
        // Mode 1 enables typed host and port input; any other value enables only the cloud
        // spinner.
        if (mode != 1) {
            cloudAddressSpinner.setEnabled(true);
            hostInput.setEnabled(false);
            portInput.setEnabled(false);
        } else {
            cloudAddressSpinner.setEnabled(false);
            hostInput.setEnabled(true);
            portInput.setEnabled(true);
        }
    }

    void postStatusUpdate(boolean hideBar) {
        uiHandler.post(new LoginRefreshRunnable(this, hideBar));
    }

    void selectConnectionMode(int mode) {
        if (mode != 1) {
            ipModelSelectRadio.setChecked(true);
            ipModelInputRadio.setChecked(false);
        } else {
            ipModelSelectRadio.setChecked(false);
            ipModelInputRadio.setChecked(true);
        }

        updateServerFields(mode);
    }

    void startServiceIfReady(boolean postNow) {
        // Nothing is posted until both flags are true. onPostCreate and onResume pass true, while
        // tryStartService passes false; LoginQrTask receives that value.
        if (filesReady && serviceAlreadyRunning) {
            if (postNow) {
                uiHandler.post(new LoginQrTask(this, true));
            } else {
                uiHandler.post(new LoginQrTask(this, false));
            }
        }
    }

    void fillCloudAddress(int region) {
        // Indexes 1 and 3 get their own hosts; every other index, 0 included, gets the default
        // host. The port is 80 in all cases.
        if (region != 1) {
            if (region != 3) {
                hostInput.setText("cloud-us.brightstudy.example");
            } else {
                hostInput.setText("cloud-af.brightstudy.example");
            }
        } else {
            hostInput.setText("cloud-cn.brightstudy.example");
        }

        portInput.setText("80");
    }

    void downloadApk(String url) {
        // The wake lock keeps the device awake while ShowMessageRunnable handles the URL on a new
        // thread, off the main thread.
        acquireWakeLock();
        setProgressVisibility(0);
        new Thread(new ShowMessageRunnable(this, url)).start();
    }

    public void downloadUpdateFile(String path) {
        setProgressVisibility(1);
        File file = getUpdateApkFile();
        // With no version tag, the panel goes back to state 0 and nothing is downloaded.
        if (file == null) {
            setProgressVisibility(0);
        } else {
            // An old file is deleted so the download starts from empty; otherwise missing parent
            // directories are created.
            if (file.exists()) {
                file.delete();
            } else if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            downloadStartTime = System.currentTimeMillis();
            long startTime = System.currentTimeMillis();
            new FileDownloader(this).download(path, file, true, new DownloadProgressHandler(this, file, startTime));
        }
    }

    @Override
    protected boolean isRefreshVisible() {
        return true;
    }

    @Override
    protected boolean isSdCardButtonEnabled() {
        return true;
    }

    @Override
    protected void onDirectorySelected() {
        refreshAndConnect();
    }

    @Override
    protected void onPageLoadFailed() {
        loadUrl("file:///android_asset/website/Error.html", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_page_login;
    }

    @Override
    protected boolean onPrepareLayout() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Only request code 1 is handled, and it forces a full restart.
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    restartService(true, true);
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back closes the advanced panel first; only when the panel is hidden does it leave the
        // screen.
        if (advancedContent.getVisibility() == View.VISIBLE) {
            advancedContent.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        updateContentVisibility();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // mBtnSetting opens the advanced panel and hideAdvanced closes it; every other id goes to
        // its own action.
        if (viewId == R.id.restartServiceBtn) {
            restartService(true, true);
        } else if (viewId != R.id.mBtnSetting) {
            if (viewId != R.id.hideAdvanced) {
                if (viewId == R.id.mBtnGoBack) {
                    finish();
                } else if (viewId == R.id.advancedUpdateBtnCheck) {
                    checkForUpdate();
                } else if (viewId == R.id.advancedUpdateBtnUpdate) {
                    requestUpdateDownload();
                } else if (viewId == R.id.downloadClose) {
                    setProgressVisibility(-1);
                } else if (viewId == R.id.mBtnLogin) {
                    tryStartService();
                }
            } else {
                advancedContent.setVisibility(View.GONE);
            }
        } else {
            advancedContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiHandler = new Handler();
        app2 = (AppApplication) getApplicationContext();
        // Lets other components reach this screen through the application; onDestroy clears it.
        app2.loginWebActivity = this;
        setupContentPanels();
        setupAdvancedPanel();
        initClearButtons();
        setupUpdateSection();
        initDownloadViews();
        Utils.context = getApplicationContext();
        // The saved server settings are read here too: the service loads them only when it starts.
        Utils.setupService(null, Utils.getServiceSetting(this));
        connectionReceiver = new ConnectionCountReceiver2(this);
        IntentFilter intent = new IntentFilter(getPackageName() + ".connection.manager.broadcast");
        registerReceiver(connectionReceiver, intent);
        serviceActionReceiver = new LoginWebBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter(getPackageName() + HttpService.statusSuffix);
        registerReceiver(serviceActionReceiver, intentFilter);
        List permissions = new ArrayList();
        permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        permissions.add("android.permission.READ_EXTERNAL_STORAGE");
        // Camera permission is requested only on devices that have a camera;
        // ExternalStoragePermissionListener gets the result.
        if (Utils.hasCamera(this)) {
            permissions.add("android.permission.CAMERA");
        }

        permissions.add("android.permission.RECORD_AUDIO");
        PermissionUtils.Start(this, permissions, false, new ExternalStoragePermissionListener(this));
    }

    @Override
    protected void onDestroy() {
        // These calls match the two registerReceiver calls in onCreate.
        unregisterReceiver(connectionReceiver);
        unregisterReceiver(serviceActionReceiver);
        app2.loginWebActivity = null;
        // The in-process service is destroyed only when this screen created it in restartService.
        if (HttpService.utilsInitialized && httpService != null) {
            httpService.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        requestConnectionStatus();
        // Set before the rest of resume, so dialogs built later use this screen while it is in
        // front.
        app2.currentActivity = this;
        super.onResume();
        if (isExternalUrl()) {
            // Retried on each resume while an external URL is shown; it still posts only when both
            // flags are set.
            startServiceIfReady(true);
        }
    }

    @Override
    protected void onPostCreate() {
        startServiceIfReady(true);
    }

    @Override
    protected void onPreDestroy() {
        advancedContent.setVisibility(View.VISIBLE);
    }

    public void startExport() {
        // DbCheckTask runs on its own thread, off the main thread.
        new Thread(new DbCheckTask(this)).start();
    }

    void acquireWakeLock() {
        try {
            // bright screen wake lock that stays on briefly after release
            wakeLock2 = ((PowerManager) getSystemService("power")).newWakeLock(536870922, "BrightstudyService:DownloadApk");
            wakeLock2.acquire();
        } catch (Exception e) {
        }
    }

    void pingServer() {
        // The update views are reset the same way as in checkForUpdate, but only once they have
        // been found.
        if (checkUpdateButton != null) {
            checkUpdateButton.setVisibility(View.GONE);
            newVersionText.setText("");
            newVersionText.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
            updateButton.setTag(null);
            newVersionText.setTag(null);
        }
        String pingUrl = Utils.getServerUrl() + "/api/app/ping";
        AsyncHttpClient client = new AsyncHttpClient();
        client.setSSLSocketFactory(CustomSSLSocketFactory.getSocketFactory());
        client.setMaxRetriesAndTimeout(0, 0);
        client.get(Utils.context, pingUrl, null, new LoginResponseHandler2(this));
    }

    void onEmptyHook() {
    }

    void scheduleRefresh() {
        uiHandler.post(new ShowButtonRunnable(this));
    }

    void connectToServer() {
        showProgressDialog("", "Starting...");
        String connectUrl = String.format("http://%1$s:%2$s/api/client/connect", Utils.getLocalAddress(), Utils.getHttpPort());
        AsyncHttpClient client = new AsyncHttpClient();
        client.setSSLSocketFactory(CustomSSLSocketFactory.getSocketFactory());
        client.setMaxRetriesAndTimeout(0, 0);
        client.get(Utils.context, connectUrl, null, new LoginResponseHandler(this));
    }

    /**
     * onConfirmed is called after the user confirms, or at once when no confirmation is needed or
     * the dialog cannot be shown.
     */
    interface ConfirmCallback {
        void onConfirmed();
    }
}
