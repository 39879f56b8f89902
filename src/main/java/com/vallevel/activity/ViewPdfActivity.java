/*
 * Shows the PDF named by the fileName extra, downloading it from fileUrl first when the download
 * directory holds no non-empty copy. InitImpl creates the progress dialog and calls
 * downloadOrShow. That method either renders the cached file through showPdf or shows a horizontal
 * progress dialog and starts loadPdf off the UI thread. The download result goes to
 * ViewPdfDownloadHandler, and cancelling the dialog goes to ViewPdfCancelListener. A render
 * failure shows an error message and finishes the activity.
 */
package com.vallevel.activity;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vallevel.standard.service.common.FileDownloader;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.CoreUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.standard.activity.sdk.R;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_view_pdf")
public class ViewPdfActivity extends BaseActivity {

    FileDownloader downloader;
    @ViewById(resName = "docViewV2")
    PDFView docView;

    @Extra("fileName")
    String fileName;
    @Extra("fileUrl")
    String fileUrl;

    /**
     * Created in InitImpl; downloadOrShow and dismissProgress use it without a null check, so
     * InitImpl must run before them.
     */
    ProgressDialog progressDialog;

    @ViewById(resName = "mPdfLayout")
    LinearLayout pdfLayout;

    @ViewById(resName = "mPdfBody")
    RelativeLayout pdfBody;

    @Override
    public void InitImpl() {
        progressDialog = new ProgressDialog(this);

        downloadOrShow();
    }

    @Background
    public void loadPdf(String fileUrl, String localFilePath) {
        // Any existing file at the path is deleted first so the download writes into an empty
        // destination.
        File destFile = new File(localFilePath);
        if (destFile.exists()) {
            destFile.delete();
        }

        // The user's token is appended to the end of fileUrl with no separator added, so fileUrl
        // must already end where the token belongs.
        String url = fileUrl + EQLApplication.getInstance().getUserInfo().getEqlToken();

        getDownloader().download(url, destFile, false, new ViewPdfDownloadHandler(this, destFile));
    }

    void showLoadError(boolean needFinish) {
        getBaseHelper().showMessageWithCode(getResources().getString(R.string.doc_load_failed), 0);

        if (needFinish) {
            close();
        }
    }

    @Click(resName = "mPdfBtnClose")
    void close() {
        finish();
    }

    void dismissProgress() {
        progressDialog.dismiss();
        progressDialog.setProgress(0);
    }

    FileDownloader getDownloader() {
        if (downloader == null) {
            downloader = new FileDownloader(this);
        }

        return downloader;
    }

    /**
     * Example: download directory /d and fileName a.pdf give /d/a.pdf; a null fileName gives a
     * path ending in "null".
     */
    String getLocalFilePath() {
        return CoreUtils.getDownloadDir(this) + File.separator + fileName;
    }

    void downloadOrShow() {
        String localFilePath = getLocalFilePath();

        File file = new File(localFilePath);
        // A zero-length file counts as missing, so an empty leftover is downloaded again instead
        // of being rendered.
        if (file.exists() && file.length() > 0) {
            showPdf();
        } else {
            try {
                if (!isFinishing()) {
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setProgress(0);
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(true);
                    progressDialog.setOnCancelListener(new ViewPdfCancelListener(this));
                    progressDialog.show();

                    loadPdf(fileUrl, getLocalFilePath());
                }
            } catch (Exception e) {

            }
        }
    }

    void showPdf() {
        File file = new File(getLocalFilePath());
        boolean success = false;
        if (file.exists() && file.length() > 0) {
            PDFView.Configurator configurator = null;
            try {
                // Renders from page 0 with annotations, spacing 10 between pages and no scroll
                // handle; page changes, load completion and page errors go to listeners built with
                // this activity.
                configurator = docView.fromFile(file)
                        .defaultPage(0)
                        .onPageChange(new ViewPdfPageChangeListener(this))
                        .enableAnnotationRendering(true)
                        .onLoad(new ViewPdfLoadCompleteListener(this))
                        .scrollHandle(null)
                        .spacing(10)
                        .onPageError(new ViewPdfPageErrorListener(this));

                success = true;
            } catch (Exception e) {
                Log.d("eqatag", "error");
                success = false;
            }
            // If building threw, configurator is still null and the exception from load is caught
            // here too, so every failure path leaves success false.
            try {
                configurator.load();
            } catch (Exception e) {
                success = false;
            }
        }

        if (!success) {
            showLoadError(true);
        }
    }
}
