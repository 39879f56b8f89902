package com.vallevel.standard.service.common.sdcard;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;

/**
 * Finds the package folder: through the folder the user granted (a tree URI), or as a plain
 * folder at the root of a mounted volume.
 */
public class SdCardDetector {

    /**
     * True when the granted folder can be read and carries the given name.
     */
    public static boolean isPresent(Context context, String folderName) {
        String treeUri = SdCardPermissions.getSdCardPath();

        // While no folder has been granted, getSdCardPath gives "".
        if (TextUtils.isEmpty(treeUri)) {
            return false;
        }

        try {
            DocumentFile folder = DocumentFile.fromTreeUri(context, Uri.parse(treeUri));
            // The name is compared ignoring case; any exception from parsing or reading the URI
            // counts as not present.
            return folder != null && folder.exists() && folder.canRead() && folderName.equalsIgnoreCase(folder.getName());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True exactly when findFile finds the folder.
     */
    public static boolean findDir(Context context, String folderName, boolean removableOnly) {
        return findFile(context, folderName, removableOnly) != null;
    }

    /**
     * The folder of that name at the root of a mounted volume (only removable ones when
     * removableOnly is set), or null.
     */
    public static File findFile(Context context, String folderName, boolean removableOnly) {
        for (ExternalStorageChecker.StorageVolume volume : ExternalStorageChecker.getVolumes(context)) {
            // Only MEDIA_MOUNTED volumes are searched; a read-only mount (MEDIA_MOUNTED_READ_ONLY)
            // does not match and is skipped.
            if (!Environment.MEDIA_MOUNTED.equalsIgnoreCase(volume.getState())) {
                continue;
            }

            if (removableOnly && !volume.isRemovable()) {
                continue;
            }

            File folder = new File(volume.getPath(), folderName);

            // The first volume, in the order getVolumes lists them, that has a directory of that
            // name wins.
            if (folder.isDirectory()) {
                return folder;
            }
        }

        return null;
    }
}
