/*
 * Opens an EPUB book in the FolioReader viewer, downloading it first when no non-empty copy exists
 * on disk. InitImpl checks the name, applies the requested orientation, encodes and prefixes the
 * file name, configures FolioReader and calls loadBook. loadBook either shows a progress dialog
 * and starts downloadBook, which hands the transfer to EPubDownloadHandler, or calls openReader.
 * openBook launches the reader activity and finishes this one, while closeReader waits on the
 * downloading flag that downloadBook sets.
 */
package com.vallevel.activity;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.vallevel.standard.service.common.FileDownloader;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.FileNameEncoder;
import com.vallevel.core.LanguageHelper;
import com.vallevel.core.ServerConfig;
import com.vallevel.domain.UserProfile3;
import com.vallevel.standard.activity.sdk.R;
import com.folioreader.Config;
import com.folioreader.FolioReader;
import com.folioreader.model.HighLight;
import com.folioreader.model.locators.ReadLocator;
import com.folioreader.ui.activity.FolioActivity;
import com.folioreader.ui.activity.HFolioActivity;
import com.folioreader.ui.activity.VFolioActivity;
import com.folioreader.util.AppUtil;
import com.folioreader.util.OnHighlightListener;
import com.folioreader.util.ReadLocatorListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;

/**
 * Extras are copied into the annotated fields by EPubActivity_ in its onCreate before
 * super.onCreate; absent keys keep the defaults declared here.
 */
@EActivity(resName = "activity_epub")
public class EPubActivity extends BaseActivity implements OnHighlightListener, ReadLocatorListener, FolioReader.OnClosedListener {
    @Extra("url")
    String url;
    @Extra("fileNamePrefix")
    String fileNamePrefix;
    @Extra("fileName")
    String fileName;
    protected UserProfile3 user;

    boolean waitingToFinish = false;

    FileDownloader downloader;
    ProgressDialog progressDialog;

    FolioReader folioReader;

    /**
     * Set true when downloadBook starts; closeReader blocks until it reads false.
     */
    boolean downloading = false;

    @Extra("isPortrait")
    boolean isPortrait = true;

    @Override
    public void InitImpl() {

        EQLApplication.getInstance().setEpubActivity(this);

        // A missing name, or one not ending in .epub in any letter case, closes the activity at
        // once; "Book.EPUB" passes.
        if (TextUtils.isEmpty(fileName) || !fileName.toLowerCase().endsWith(".epub")) {
            finish();
            return;
        }

        if (!isAutoMode()) {
            int orientation;
            if (!isPortrait) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
            } else {
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
            }

            // When the screen is not yet in the requested orientation, only the request is made
            // and initialisation stops here without loading the book.
            if (!shouldLockOrientation()) {
                setRequestedOrientation(orientation);
                return;
            } else {
                // When the screen is already in the right orientation, the orientation is also
                // stored in the base helper before it is requested.
                getBaseHelper().setOrientation(orientation);
                setRequestedOrientation(orientation);
            }

        }

        // Only the base name is encoded and the extension is kept: "My Book.epub" becomes the
        // encoded "My Book" plus ".epub". If encoding throws, the raw name stays.
        int dotIndex = fileName.lastIndexOf(".");

        try {
            String filenamePrefix = fileName.substring(0, dotIndex);
            filenamePrefix = FileNameEncoder.encode(filenamePrefix);

            fileName = filenamePrefix + fileName.substring(dotIndex);
        } catch (Exception ex) {

        }

        // The prefix is added after encoding, so it is never encoded itself; loadBook and
        // reopenBook use this final name.
        fileName = fileNamePrefix + fileName;

        user = EQLApplication.getInstance().getUserInfo();

        // The shared FolioReader gets the app locale, no external storage permission request, this
        // activity as listener, and port lastOctet + 6000, e.g. 6012 for a last octet of 12.
        folioReader = FolioReader.get()
                .setNeedPermissionExternalStorage(false)
                .setLocale(LanguageHelper.getLocaleByLanguage(this))
                .setPortNumber(ServerConfig.lastOctet + 6000)
                .setOnHighlightListener(this)
                .setReadLocatorListener(this)
                .setOnClosedListener(this);

        startReaderThread();

        downloader = new FileDownloader(this);

        loadBook(url, fileName);
    }

    protected boolean isAutoMode() {
        return false;
    }

    /**
     * Books are kept per user, e.g. <download dir>/42 for user id 42.
     */
    protected String getBookDirectory() {
        return CoreUtils.getDownloadDir(this) + File.separator + user.getId();
    }

    @UiThread
    public void openReader(String filePath) {
        openBook(filePath);
    }

    @Background
    public void downloadBook(String url, String filePath) {

        downloading = true;

        File destinationFile = new File(filePath);

        // loadBook only calls this for a missing or empty file, so any leftover is removed before
        // downloading afresh.
        if (destinationFile.exists()) {
            destinationFile.delete();
        }

        // The user's token is appended directly to the url extra, with no separator added.
        String finalUrl = url + user.getEqlToken();

        downloader.download(finalUrl, destinationFile, false, new EPubDownloadHandler(this, destinationFile, filePath));

    }

    /**
     * Optionally cancels the downloader, then blocks the calling thread until the downloading flag
     * clears, shows a non-empty message and finishes.
     */
    public void closeReader(String message, boolean callCancelAll) {

        if (callCancelAll) {
            downloader.cancel();
        }

        // wait until the running download has stopped
        if (this.downloading) {

            waitingToFinish = true;

            // The loop ends only when downloading is set false elsewhere; it checks every 500 ms
            // and ignores interruptions.
            while (this.downloading) {

                try {
                    Thread.sleep(500);
                } catch (Exception ex) {
                }
            }

            waitingToFinish = false;
        }

        if (!TextUtils.isEmpty(message)) {
            getBaseHelper().showMessageWithCode(message, 1);
        }

        finish();
    }

    public void loadBook(String url, String fileName) {

        getBaseHelper().dismissProgressDialog();

        String directoryPath = getBookDirectory();

        File directory = new File(directoryPath);

        if (!directory.exists()) {
            directory.mkdirs();
        }

        String filePath = directoryPath + File.separator + fileName;
        File bookFile = new File(filePath);

        // A zero-length file counts as missing, so an empty file left on disk is downloaded again.
        if (!bookFile.exists() || bookFile.length() <= 0) {

            try {
                // Nothing is shown or downloaded once the activity is finishing; any exception
                // here is swallowed.
                if (!isFinishing()) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setProgress(0);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(true);
                    // Back cancels the dialog and triggers EPubCancelListener, but touches outside
                    // it do not.
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setOnCancelListener(new EPubCancelListener(this));
                    progressDialog.show();

                    downloadBook(url, filePath);
                }
            } catch (Exception ex) {
            }
        } else {
            openReader(filePath);
        }
    }

    public void dismissProgress() {
        if (progressDialog != null) {

            progressDialog.setProgress(0);
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void startReaderThread() {
        new Thread(new EPubHighlightsLoadRunnable(this)).start();
    }

    void openBook(String folderPath) {

        // The locator always comes from the same bundled asset; saveReadLocator only logs, so no
        // position is stored here.
        ReadLocator readLocator = getLastReadLocator();

        // A saved config is reused, but horizontal paging, font size 2, font 3 and day mode are
        // forced each time.
        Config config = AppUtil.getSavedConfig(getApplicationContext());
        if (config == null) {
            config = new Config();
        }

        config.setAllowedDirection(Config.AllowedDirection.ONLY_HORIZONTAL);
        config.setDirection(Config.Direction.HORIZONTAL);
        config.setFontSize(2);
        config.setFont(3);
        config.setNightMode(false);

        folioReader.setReadLocator(readLocator);
        folioReader.setConfig(config, true);

        // Auto mode uses FolioActivity; otherwise portrait picks VFolioActivity and landscape
        // picks HFolioActivity.
        if (!isAutoMode()) {
            if (isPortrait) {
                folioReader.openBook(folderPath, VFolioActivity.class);
            } else {
                folioReader.openBook(folderPath, HFolioActivity.class);
            }
        } else {
            folioReader.openBook(folderPath, FolioActivity.class);
        }

        // This activity finishes right after launching the reader, so only the reader stays open.
        finish();
    }

    private ReadLocator getLastReadLocator() {
        return ReadLocator.fromJson(readAsset("epub/Locators/LastReadLocators/last_read_locator_1.json"));
    }

    /**
     * Joins the asset's lines with '\n' and no trailing newline, e.g. lines "a" and "b" give
     * "a\nb"; returns null on a read error and closes the reader whenever it was opened.
     */
    final String readAsset(String assetName) {
        BufferedReader in = null;
        try {
            StringBuilder buf = new StringBuilder();
            InputStream is = getAssets().open(assetName);
            in = new BufferedReader(new InputStreamReader(is));
            String str;
            boolean isFirst = true;

            while ((str = in.readLine()) != null) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    buf.append('\n');
                }

                buf.append(str);
            }
            return buf.toString();
        } catch (IOException e) {
            Log.e("HomeActivity", "Error opening asset " + assetName);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("HomeActivity", "Error closing asset " + assetName);
                }
            }
        }

        return null;
    }

    @Click(resName = "reopenBtn")
    void reopenBook() {

        // fileName already holds the encoded, prefixed name from InitImpl, so it is passed as is.
        loadBook(url, fileName);
    }

    @Override
    public void onFolioReaderClosed() {
        Log.v(com.vallevel.activity.EPubActivity.class.getSimpleName(), "-> onFolioReaderClosed");
    }

    @Override
    public void onHighlight(HighLight highlight, HighLight.HighLightAction type) {
        Toast.makeText(
                this,
                "highlight id = " + highlight.getUUID() + " type = " + type,
                Toast.LENGTH_SHORT
        ).show();
    }

    @Override
    public void saveReadLocator(ReadLocator readLocator) {

        Log.i(com.vallevel.activity.EPubActivity.class.getSimpleName(), "-> saveReadLocator -> " + readLocator.toJson());
    }

    /**
     * In fixed-orientation mode the layout is inflated again; in EPubActivity_ that setContentView
     * also rebinds reopenBtn.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (!isAutoMode()) {

            setContentView(R.layout.activity_epub);
        }
    }

    /**
     * Reports whether the screen already matches the requested orientation, counting the reverse
     * variant as a match; auto mode always yields true.
     */
    boolean shouldLockOrientation() {

        if (!isAutoMode()) {

            int orientation = CoreUtils.getScreenOrientation(this);

            if (!isPortrait) {

                return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else {

                return orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            }
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the FolioReader singleton and the application's reference to this activity.
        FolioReader.clear();
        EQLApplication.getInstance().setEpubActivity(null);
    }
}
