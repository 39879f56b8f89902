package com.vallevel.standard.service.api;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.vallevel.standard.service.common.DownloadTask;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.common.sdcard.ExternalStorageChecker;
import com.vallevel.standard.service.common.sdcard.SdCardCacheManager;
import com.vallevel.standard.service.common.sdcard.SdCardDetector;
import com.vallevel.standard.service.common.sdcard.SdCardPermissions;
import com.vallevel.standard.service.core.HttpService;
import com.vallevel.standard.service.database.contract.ContentProgress;
import com.vallevel.standard.service.database.contract.StudentAnswer;
import com.vallevel.standard.service.database.contract.listener.AnswerUploadListener;

import app.database.dao.AnswerDao;
import app.database.dao.SessionStudentHistoryDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The client's bridge to the embedded server and the SD-card packages: starts the server in this
 * process on 127.0.0.<LocalType>, reports its address, and clears, exports and uploads the local
 * data.
 */
public class EQLServiceUtils {
    public static final int OFFLINE_PORT = 8882;
    static final String SD_CARD_FOLDER = "EQLSDCard";

    public boolean IsDebug;
    /**
     * The last part of the loopback address the server listens on.
     */
    public int LocalType = 1;

    final Context context;
    final Context appContext;
    final Handler handler;
    CopyWebSiteListener copyWebSiteListener;
    ServiceStatusListener serviceStatusListener;
    private BroadcastReceiver statusReceiver;
    /**
     * Static, so the process has one server shared by every instance of this class.
     */
    private static HttpService httpService;

    public EQLServiceUtils(Context context) {
        this.context = context;
        // Receivers and settings are tied to the application context. The given context is used
        // only when there is none.
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The main looper is used so listeners always hear results on the main thread, whichever
        // thread built this object.
        this.handler = new Handler(Looper.getMainLooper());
        initContext(appContext);
    }

    static void initContext(Context context) {
        // Settings load once per process, on the first construction or check.
        if (Utils.context == null) {
            Utils.initSettings(context);
        }
    }

    public void setCopyWebSiteListener(CopyWebSiteListener copyWebSiteListener) {
        this.copyWebSiteListener = copyWebSiteListener;
    }

    public void setServiceStatusListener(ServiceStatusListener serviceStatusListener) {
        this.serviceStatusListener = serviceStatusListener;
    }

    /**
     * Listens for the server's status broadcast; the status listener hears of it.
     */
    public void RegisterReceiver() {
        // Repeated calls register nothing new until UnRegisterReceiver runs.
        if (statusReceiver == null) {
            statusReceiver = new ServiceStatusReceiver(this);
            IntentFilter filter = new IntentFilter(Utils.getActionPrefix(appContext) + HttpService.statusSuffix);
            // From Android 13 the flag is required. Not exported means broadcasts from other apps
            // are not received.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                appContext.registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                appContext.registerReceiver(statusReceiver, filter);
            }
        }
    }

    public void UnRegisterReceiver() {
        if (statusReceiver != null) {
            // Unregistering a receiver that is no longer registered throws. The field is cleared
            // even then.
            try {
                appContext.unregisterReceiver(statusReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

            statusReceiver = null;
        }
    }

    /**
     * Saves the cloud server settings, copies the web pages when they are missing (the copy
     * listener hears of it), then starts the embedded server; its status comes as a broadcast.
     */
    public void StartOfflineService(boolean autoLogin, String ip, String port, int model, int select, String serviceName) {
        // The settings are committed on the caller's thread before the background task reads them.
        ResetServerSetting(ip, port, model, select);
        new Thread(new OfflineServiceStartTask(this)).start();
    }

    /**
     * Runs the server's HttpService in this process, as the console does when it restarts it.
     */
    static synchronized void startServer(int localType) {
        Utils.setLocalServer("127.0.0." + localType, OFFLINE_PORT);
        HttpService.utilsInitialized = true;

        // The instance is kept across starts and stopped before every start, so each call restarts
        // the server.
        if (httpService == null) {
            httpService = new HttpService();
        }

        httpService.onDestroy();
        httpService.onStart(null, 0);
    }

    public void ResetServerSetting(String ip, String port, int model, int select) {
        // mode 4: MODE_MULTI_PROCESS, as the console writes it
        SharedPreferences.Editor editor = Utils.getServiceSetting(appContext).edit();
        editor.putString("ServiceSystemSetting_Host", ip);
        editor.putString("ServiceSystemSetting_Port", port);
        editor.putInt("ServiceSystemSetting_Model", model);
        editor.putInt("ServiceSystemSetting_Select", select);
        // commit writes synchronously, so the start thread sees the new values.
        editor.commit();
        Utils.setSettingHost(ip);
        Utils.setSettingPort(port);
        Utils.setSettingModel(model);
        Utils.setSettingSelect(select);
    }

    /**
     * Drops the downloaded sessions and course books: the database tables, the files in the web
     * root and the copies in Downloads.
     */
    public void ClearSession() {
        DownloadTask.resetDownloads();
    }

    /**
     * Deletes the package copies in the cache and what was unzipped beside the packages.
     */
    public void ClearSDCardCacheAsync(CommonListener<Boolean> listener) {
        new Thread(new SdCardCacheClearTask(this, listener)).start();
    }

    /**
     * Removes the course books that came from SD-card packages from the database.
     */
    public void ClearSDCardCourseBookAsync(CommonListener<Boolean> listener) {
        new Thread(new SdCardCourseBookClearTask(this, listener)).start();
    }

    public boolean canUnZipAllFiles() {
        // Each call opens its own manager and releases it after use.
        SdCardCacheManager manager = new SdCardCacheManager(appContext);
        boolean result = manager.hasZipFiles();
        manager.release();
        return result;
    }

    /**
     * True when answer records wait on the SD card to be uploaded.
     */
    public boolean checkHasImportAnswersDir() {
        SdCardCacheManager manager = new SdCardCacheManager(appContext);
        boolean result = manager.zipValid();
        manager.release();
        return result;
    }

    /**
     * Uploads the answer records on the SD card with the user's token; an empty userId takes every
     * student's records.
     */
    public void uploadCourseBookSessionAnswer(String token, String userId, AnswerUploadListener listener) {
        SdCardCacheManager manager = new SdCardCacheManager(appContext);
        manager.uploadAnswersAsync(token, userId, new UploadResultPoster(this, listener));
    }

    /**
     * Writes the session's latest answers and histories, student by student, as record files into
     * the "Answers" folder beside the packages. False when there was nothing to write or a write
     * failed.
     */
    public boolean exportCourseBookSessionAnswer(String courseBookId, String sessionId) {
        // Each student appears once. Students with answers come first, then those who have only
        // histories.
        List<String> studentIds = new ArrayList<>();

        for (StudentAnswer answer : new AnswerDao(appContext).getLatestAnswers(sessionId)) {
            if (answer.getStudentId() != null && !studentIds.contains(answer.getStudentId())) {
                studentIds.add(answer.getStudentId());
            }
        }

        for (ContentProgress history : new SessionStudentHistoryDao(appContext).findPendingUploads(sessionId)) {
            if (history.getStudentId() != null && !studentIds.contains(history.getStudentId())) {
                studentIds.add(history.getStudentId());
            }
        }

        // Having nothing to export returns false, the same as a failed write.
        if (studentIds.size() == 0) {
            return false;
        }

        boolean success = true;
        SdCardCacheManager manager = new SdCardCacheManager(appContext);

        // A failed student does not stop the loop, so every student is tried, and any single
        // failure makes the result false.
        for (String studentId : studentIds) {
            if (!manager.packAnswers(sessionId, studentId)) {
                success = false;
            }
        }

        manager.release();
        return success;
    }

    void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static String getDeviceId(Context context) {
        return new SdCardPermissions().getDeviceId(context);
    }

    /**
     * Asks the user for the package folder of an SD card or USB drive.
     */
    public static void selectZipDir(Activity activity, int requestCode) {
        SdCardPermissions.request(activity, requestCode);
    }

    /**
     * Keeps the folder the user picked (and the right to read it after a restart); with use set,
     * the packages are read through it from now on.
     */
    public static void writeZipPath(Context context, Intent data, boolean use) {
        // A cancelled pick stores nothing.
        if (data == null || data.getData() == null) {
            return;
        }

        Uri uri = data.getData();

        try {
            // If the picker gave no persistable grant this throws, and the folder is still stored.
            context.getContentResolver().takePersistableUriPermission(uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (Exception e) {
            e.printStackTrace();
        }

        SharedPreferences.Editor editor = Utils.getServiceSetting(context).edit();
        editor.putString(SdCardPermissions.ZIP_PATH_KEY, uri.toString());
        editor.putBoolean(SdCardPermissions.USE_ZIP_PATH_KEY, use);
        editor.commit();
    }

    public static int getFindZipRequestCode() {
        return 1001;
    }

    public static int getFindZipWithInitRequestCode() {
        return 1002;
    }

    public static int getAccessAllFileRequestCode() {
        return 1003;
    }

    /**
     * A permission is needed when an SD card or USB drive is mounted whose files this app cannot
     * read, and no package folder on it was granted yet.
     */
    public static ExternalDeviceState checkExternalDeviceNeedPermission(Context context) {
        initContext(context);
        ExternalDeviceState state = new ExternalDeviceState();

        // Once the EQLSDCard folder can be found, no grant is needed.
        if (!SdCardDetector.isPresent(context, SD_CARD_FOLDER)) {
            for (ExternalStorageChecker.StorageVolume volume : ExternalStorageChecker.getVolumes(context)) {
                // The first removable volume that is mounted but unreadable is enough.
                if (volume.isRemovable() && Environment.MEDIA_MOUNTED.equalsIgnoreCase(volume.getState())
                        && !new File(volume.getPath()).canRead()) {
                    state.needPermission = true;
                    break;
                }
            }
        }

        return state;
    }

    /**
     * True when a USB storage device is attached but the system mounted no removable volume for
     * it, so it can only be reached through the document picker.
     */
    public static boolean CheckHasUsbWithNoRemovableDevice(Context context) {
        boolean hasUsbStorage = false;

        // On a device without a USB service the manager is null, and the catch leaves
        // hasUsbStorage false.
        try {
            UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

            for (UsbDevice device : manager.getDeviceList().values()) {
                for (int i = 0; i < device.getInterfaceCount(); i++) {
                    // Any interface of the mass-storage class counts the device as storage.
                    if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_MASS_STORAGE) {
                        hasUsbStorage = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!hasUsbStorage) {
            return false;
        }

        for (ExternalStorageChecker.StorageVolume volume : ExternalStorageChecker.getVolumes(context)) {
            // A mounted removable volume means the system did mount the drive.
            if (volume.isRemovable() && Environment.MEDIA_MOUNTED.equalsIgnoreCase(volume.getState())) {
                return false;
            }
        }

        return true;
    }

    public static class ExternalDeviceState {
        public boolean needPermission;
    }

    public interface CommonListener<T> {
        void onResult(T result);
    }

    public interface CopyWebSiteListener {
        void Start();

        void End(boolean ok);

        void Nothing();
    }

    public interface ServiceStatusListener {
        void Success(int localType, String localIp, int port);

        void Failed(int status);
    }

    public interface UnZipListener {
        void Start();

        void End(boolean ok);

        void Nothing();
    }
}
