/*
 * Runnable that opens the app database read-only, runs SQLite's integrity check, and copies the
 * database file to the download path only when the check passes. Under scoped storage the copy
 * goes through MediaStore; otherwise it goes straight to a file under external storage. Any
 * Exception leaves success false, and the result is then posted through the activity's uiHandler.
 */
package com.vallevel.standard.service.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.vallevel.standard.service.common.DatabaseCopier;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.core.MediaStoreDownloads;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Checks the server's database and, when it is sound, exports a copy of it to the public
 * Downloads folder; the result is shown as a toast.
 */
class DbCheckTask implements Runnable {
    final LoginWebActivity activity;

    DbCheckTask(LoginWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean success = false;
        try {
            File dbFile = activity.getDatabasePath("test3.db");
            SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            boolean sound = db.isDatabaseIntegrityOk();
            db.close();
            if (sound) {
                if (Utils.isScopedStorage()) {
                    // A non-null Uri from MediaStoreDownloads counts as success.
                    success = MediaStoreDownloads.openDownloadUri(activity, dbFile.getPath(), Utils.getDownloadPath(), true) != null;
                } else {
                    File target = new File(Environment.getExternalStorageDirectory(), Utils.getDownloadPath() + dbFile.getName());
                    // mkdirs creates any missing folders of the download path. Its result is not
                    // checked, so a failing copy ends up in the catch.
                    target.getParentFile().mkdirs();
                    try (InputStream in = new FileInputStream(dbFile)) {
                        DatabaseCopier.copy(in, target.getPath());
                    }
                    success = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.uiHandler.post(new ExportResultRunnable(this, success));
    }
}
