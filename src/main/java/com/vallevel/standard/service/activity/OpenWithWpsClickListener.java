/*
 * Dialog button handler that opens a downloaded document read-only in an external office app. It
 * stops that app's background process, then builds a VIEW intent aimed at a fixed activity in that
 * package, with option extras. It picks a content or file URI by storage model and API level. If
 * the package is missing, it opens a download link in a viewer instead.
 */
package com.vallevel.standard.service.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.MediaStoreDownloads;

import java.io.File;

class OpenWithWpsClickListener implements DialogInterface.OnClickListener {
    final WebPageActivity activity;
    final String filePath;
    final File file;

    OpenWithWpsClickListener(WebPageActivity activity, String filePath, File file) {
        this.activity = activity;
        this.filePath = filePath;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        try {
            // A failure here, such as a missing permission, is only logged, and the launch goes
            // on.
            ActivityManager activityMgr = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.killBackgroundProcesses("cn.wps.moffice_eng");
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("OpenMode", "ReadOnly"); // 以只读方式打开
        bundle.putBoolean("SendCloseBroad", true); // 关闭时，是否发送一个空的广播
        bundle.putString("ThirdPackage", activity.getPackageName());
        bundle.putBoolean("ClearBuffer", true); // 清除（如果有）物理按键的功能键值
        bundle.putBoolean("ClearTrace", true); // 清除浏览痕迹

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");

        Uri uri = null;
        // Scoped storage uses a MediaStore Downloads URI. API 24 and up need a FileProvider
        // content URI, because passing file URIs to another app throws there. Older versions use a
        // plain file URI. Both content URIs carry a read grant.
        if (Utils.isScopedStorage()) {
            uri = MediaStoreDownloads.openDownloadUri(activity, filePath, Utils.getDownloadPath(), true);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }

        intent.setData(uri);
        intent.putExtras(bundle);

        boolean isWpsInstalled = activity.isPackageInstalled(activity, "cn.wps.moffice_eng");
        if (isWpsInstalled) {
            // Launch errors, such as no matching activity, are only logged.
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // WPS 未安装时打开下载地址
            try {
                // Errors opening the link are ignored silently.
                Uri uriUrl = Uri.parse("https://files.example/pub/download/wpsoffice_android.apk");
                Intent intentTemp = new Intent(Intent.ACTION_VIEW, uriUrl);
                activity.startActivity(intentTemp);
            } catch (Exception e) {
            }
        }
    }

}
