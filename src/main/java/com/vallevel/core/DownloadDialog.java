/*
 * Downloads an app update package into app storage and opens the system installer, while a
 * non-cancelable dialog shows speed, time left and progress. startUpdate holds a bright-screen
 * wake lock, shows the dialog and starts a thread running DeferredCallTask. download resolves the
 * target file and runs FileDownloader with DownloadFileHandler2. Status and progress reach the
 * views through a handler on the main looper, because they may come from another thread. install
 * or cancelDownload ends the run and releases the wake lock.
 */
package com.vallevel.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.vallevel.standard.activity.sdk.R;
import com.vallevel.standard.service.common.FileDownloader;

import java.io.File;
import java.io.IOException;

public class DownloadDialog {
    Activity activity;
    /**
     * Bound to the main looper, so posted updates touch the views on the UI thread.
     */
    Handler handler;
    long startTime;
    long lastUpdate;
    FileDownloader downloader;
    Thread downloadThread;
    AlertDialog dialog;

    /**
     * download replaces this with a versioned name, and install looks up the same name, so install
     * depends on download having run on this instance.
     */
    String fileName = "update.apk";
    PowerManager.WakeLock wakeLock = null;
    ProgressBar progressBar;
    TextView averageSpeedText;
    TextView remainingTimeText;
    TextView percentText;
    TextView fractionText;
    TextView statusText;
    Button closeButton;

    public DownloadDialog(Activity activity) {
        this.activity = activity;
        this.handler = new Handler(activity.getMainLooper());
    }

    /**
     * Returns null when the name would resolve outside the storage folder.
     */
    private File getOrCreateFile(String fileName) {
        String basePath = CoreUtils.getStoragePath(activity) + File.separator;
        String path = basePath + fileName;
        File file = new File(path);

        if (!isInsideFolder(new File(basePath), file)) {
            return null;
        }

        // When nothing is at the path, mkdirs creates it as a directory, parents included;
        // download deletes that entry right away, which leaves only the parent folders.
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    /**
     * Canonical paths resolve ".." and links before comparing. Example: folder /s and file
     * /s/../a.apk resolve to /s/ and /a.apk, so the file counts as outside. An IOException also
     * counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String folderPath = folder.getCanonicalPath();

            // The trailing separator keeps /s from matching /s2/a.apk.
            if (!folderPath.endsWith(File.separator)) {
                folderPath = folderPath + File.separator;
            }

            return file.getCanonicalPath().startsWith(folderPath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Posts to the main thread even when called from it, so status changes run in the order they
     * were posted.
     */
    void postStatus(int newStatus) {
        handler.post(new DownloadStateRunnable(this, newStatus));
    }

    /**
     * A null or empty URL returns without posting any status.
     */
    final void download(String url, String versionName) {
        if (url == null || url.equals("")) {
            return;
        }

        postStatus(1);

        // Example: version 2.1 gives update(2.1).apk.
        fileName = "update(" + versionName + ").apk";
        File file = getOrCreateFile(fileName);

        if (file == null) {
            postStatus(0);

            return;
        }

        // Clears whatever occupies the path so the downloader writes a fresh file.
        if (file.exists()) {
            file.delete();
        } else {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
        }

        startTime = System.currentTimeMillis();
        long nowTime = System.currentTimeMillis();
        downloader = new FileDownloader(activity);
        // nowTime is handed to the handler together with the target file.
        downloader.download(url, file, true, new DownloadFileHandler2(this, file, nowTime));
    }

    /**
     * Releases the wake lock first, then opens the downloaded file with an installer intent; the
     * dialog is dismissed even when the file cannot be resolved.
     */
    void install() {
        releaseWakeLock();

        File file = getOrCreateFile(fileName);

        if (file != null) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);

            Uri uri = null;

            // The URI is built in one of three ways: through DownloadFileHelper when CoreUtils
            // chooses MediaStore, as a FileProvider content URI from API 24, or as a plain file
            // URI before that. Content URIs need the read grant so the installer can open them.
            if (CoreUtils.useMediaStore()) {
                uri = DownloadFileHelper.obtainDownloadUri(activity, file.getPath(), CoreUtils.getSharedFolder(), true);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                if (Build.VERSION.SDK_INT >= 24) {
                    // The authority must match a FileProvider declared as packageName +
                    // ".fileprovider", or getUriForFile throws.
                    uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(file);
                }
            }

            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            activity.startActivity(intent);
        }

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Uses the same posting route as postStatus, so progress and status stay in order.
     */
    void postProgress(UpdateProgressInfo updateProgressInfo) {
        handler.post(new ProgressUpdateRunnable(this, updateProgressInfo));
    }

    /**
     * The wake lock keeps the screen on and bright for the whole download and stays held until
     * install or cancelDownload releases it. The dialog is built before the thread starts, so its
     * views exist when posted updates run.
     */
    public void startUpdate(String url, String versionName) {
        PowerManager pm = (PowerManager) activity.getSystemService(android.content.Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "Vallevel:DownloadApk");
        wakeLock.acquire();
        showDialog();
        postStatus(0);
        downloadThread = new Thread(new DeferredCallTask(this, url, versionName));
        downloadThread.start();
    }

    /**
     * Any exception here leaves the view fields null.
     */
    void showDialog() {
        try {
            dialog = (new AlertDialog.Builder(activity, R.style.Dialog_NotTitle_With_Bg)).create();
            // setContentView comes after show() and replaces the dialog's default content; the
            // views are then found through its window.
            dialog.show();
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            dialog.setContentView(R.layout.download_apk);
            window.findViewById(R.id.downloadClose).setOnClickListener(new DismissClickListener(this));
            this.progressBar = (ProgressBar) window.findViewById(R.id.progressBar);
            this.averageSpeedText = (TextView) window.findViewById(R.id.progressAverageSpeed);
            this.remainingTimeText = (TextView) window.findViewById(R.id.progressTimeRemaining);
            this.percentText = (TextView) window.findViewById(R.id.progressAsPercentage);
            this.fractionText = (TextView) window.findViewById(R.id.progressAsFraction);
            this.statusText = (TextView) window.findViewById(R.id.statusText);
            this.statusText.setVisibility(View.GONE);
            this.closeButton = (Button) window.findViewById(R.id.downloadClose);
            postStatus(-1);
        } catch (Exception ignored) {
        }
    }

    /**
     * Percent uses whole-number division: for example, 512 of 2048 bytes gives 25%. totalBytes
     * must be above zero.
     */
    void updateProgress(UpdateProgressInfo updateProgressInfo) {
        averageSpeedText.setText(activity.getString(R.string.kilobytes_per_second, UpdateProgressInfo.formatValue(updateProgressInfo.averageSpeed)));
        remainingTimeText.setText(UpdateProgressInfo.formatValue(updateProgressInfo.remainingTime));
        percentText.setText(Long.toString(updateProgressInfo.downloadedBytes * 100 / updateProgressInfo.totalBytes) + "%");
        fractionText.setText(UpdateProgressInfo.formatFraction(updateProgressInfo.downloadedBytes, updateProgressInfo.totalBytes));
    }

    /**
     * The user closed the dialog: the download stops and the screen may sleep again.
     */
    void cancelDownload() {
        // Either part may still be null if the dialog is closed before the download has started.
        if (downloadThread != null) {
            downloadThread.interrupt();
        }
        if (downloader != null) {
            downloader.cancel();
        }
        releaseWakeLock();
    }

    /**
     * Clearing the field makes a second call, such as install after a cancel, skip the release
     * instead of releasing twice.
     */
    void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
