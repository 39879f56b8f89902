package com.vallevel.core;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Content URIs for local files, served by the FileProvider registered under the given authority.
 */
public class FileUriHelper {

    public static Uri getUri(Context context, String path, String authority, boolean external) {
        // FileProvider throws IllegalArgumentException for a file outside the paths the provider
        // is configured to share.
        return FileProvider.getUriForFile(context, authority, new File(path));
    }
}
