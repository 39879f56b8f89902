/*
 * Publishes local files into the shared Downloads collection through MediaStore on Android Q and
 * later, and finds or removes entries there. obtainDownloadUri drives the flow: it queries rows by
 * relative path and display name, newest first, and reuses the first one that still opens. When a
 * fresh copy is requested it deletes that row, then inserts a new row and streams the file bytes
 * into it. Below Q the query returns an empty list and the insert returns null, so
 * obtainDownloadUri yields null without copying. getFilePathFromUri works the other way, mapping a
 * file or content Uri back to a filesystem path.
 */
package com.vallevel.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DownloadFileHelper {

    /*********************
     * Android Q应用公共目录文件操作
     */

    public static Uri obtainDownloadUri(Context context, String filePath, String relativePath, boolean isNew){
        // Only this name is matched against DISPLAY_NAME and used for a new row; the full path is
        // used later only as the copy source.
        String fileName = CoreUtils.getFileName(filePath);
        List<Uri> queryList = queryDownloadUris(context, fileName, relativePath);
        Uri uri = null;
        // Rows come back newest first, so the first openable match is the most recently modified
        // copy; rows whose content cannot be opened are skipped.
        for(Uri queryUri:queryList) {
            if (canOpenUri(context, queryUri)) {
                uri = queryUri;
                break;
            }
        }
        // isNew removes only this one openable match; other rows with the same path and name stay.
        if(isNew && uri!=null){
            deleteUri(context, uri);
            uri = null;
        }

        if(uri!=null){
            return uri;
        }

        // Reached when no openable row exists or isNew removed it; if insert gives null,
        // copyFileToUri returns false at once and null is returned.
        uri = insertDownloadUri(context, fileName, relativePath);
        copyFileToUri(context, filePath, uri);
        return uri;
    }

    /**
     * Builds each result by appending the row _ID to the Downloads collection Uri, so _ID 42
     * becomes that collection Uri followed by /42; rows are ordered by DATE_MODIFIED descending.
     */
    public static List<Uri> queryDownloadUris(Context context, String fileName, String relativePath) {
        List<Uri> uriList = new ArrayList<>();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            ContentResolver contentResolver = context.getContentResolver();

            //DownLoads目录的Uri  external
            Uri uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;

            //查询的参数：RELATIVE_PATH  DISPLAY_NAME
            String selection = MediaStore.MediaColumns.RELATIVE_PATH + "=?";
            // String.valueOf turns a null relativePath into the text "null" instead of passing
            // null as an argument.
            String[] selectionArgs = new String[]{String.valueOf(relativePath)};

            // An empty name widens the query to every row under the path; deleteDownloadsInPath
            // depends on this.
            if(!TextUtils.isEmpty(fileName)) {
                selection += " and "+ MediaStore.MediaColumns.DISPLAY_NAME + "=?";
                selectionArgs = new String[]{String.valueOf(relativePath), fileName};
            }

            String sortOrder = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";

            Cursor query = contentResolver.query(uri, null, selection, selectionArgs, sortOrder);
            // moveToFirst is false on an empty result, so no Uri is added when nothing matches.
            if (query != null && query.moveToFirst()) {
                int column = query.getColumnIndex(MediaStore.Downloads._ID);
                do {
                    int id = query.getInt(column);
                    uriList.add(Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, id+""));
                } while (query.moveToNext());
            }
            if (query != null) {
                query.close();
            }
        }
        return uriList;
    }

    /**
     * Deletes every Downloads row under relativePath by querying with an empty name; does nothing
     * below Q because the query returns no rows.
     */
    public static void deleteDownloadsInPath(Context context, String relativePath){
        List<Uri> queryList = queryDownloadUris(context, "", relativePath);
        for(Uri queryUri:queryList) {
            deleteUri(context, queryUri);
        }
    }

    /**
     * Probes a Uri by opening and immediately closing an input stream; only FileNotFoundException
     * counts as unopenable, other exceptions from openInputStream reach the caller.
     */
    public static boolean canOpenUri(Context context, Uri uri){
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            try {
                inputStream.close();
            } catch(Exception e){}
        } catch (FileNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Returns false for a null Uri, a null output stream, a missing source file or any exception
     * while copying, and otherwise the result of copyStream.
     */
    public static boolean copyFileToUri(Context context, String sourceFile, Uri destUri){
        if (destUri==null){
            return false;
        }

        ContentResolver contentResolver = context.getContentResolver();
        OutputStream outputStream = null;
        FileInputStream fileInputStream = null;
        try {
            outputStream = contentResolver.openOutputStream(destUri);
            if(outputStream!=null){
                File file = new File(sourceFile);
                if(!file.exists()) {
                    return false;
                }
                fileInputStream =new FileInputStream(file);
                return DownloadFileHelper.copyStream(outputStream,fileInputStream);
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // copyStream already closes both streams; closing again here covers the early returns
            // and exception paths that never reach it.
            try {
                if (fileInputStream!=null) {
                    fileInputStream.close();
                }
                if (outputStream!=null) {
                    outputStream.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    /**
     * Copies in 1444-byte chunks, flushing after each write, and closes both streams itself
     * whatever happens; returns false only when a read or write throws IOException.
     */
    private static boolean copyStream(OutputStream os,InputStream inputStream){
        if(os==null || inputStream==null) {
            return false;
        }

        try {
            byte[] bytes=new byte[1444];
            int len;
            while((len=inputStream.read(bytes))!=-1){
                os.write(bytes,0,len);
                os.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // If closing the output throws, the input is not closed here; copyFileToUri's
                // finally closes it again.
                os.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Creates a Downloads row named fileName under relativePath, with a MIME type from CoreUtils,
     * and returns its Uri; no row is created below Q or for an empty path.
     */
    private static Uri insertDownloadUri(Context context, String fileName, String relativePath) {
        // 创建保存Uri
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            return null;
        }
        if(TextUtils.isEmpty(relativePath)){
            return null;
        }

        ContentResolver contentResolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        //设置保存路径
        contentValues.put(android.provider.MediaStore.Downloads.DISPLAY_NAME, fileName);
        contentValues.put(android.provider.MediaStore.Downloads.MIME_TYPE, CoreUtils.getMimeType(fileName));
        contentValues.put(android.provider.MediaStore.Downloads.RELATIVE_PATH, relativePath);
        // 获取保存Uri
        return contentResolver.insert(android.provider.MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * Failures are logged and swallowed, so callers cannot tell whether the row was removed.
     */
    public static void deleteUri(Context context, Uri uri) {
        try {
            context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" for a null Uri and null when a non-null Uri cannot be resolved. A Uri with no
     * scheme or a file scheme yields its path directly; a content Uri is queried for the DATA
     * column of its first row; any other scheme gives null.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String data = "";
        if (uri!=null) {
            data = null;
            String scheme = uri.getScheme();
            if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
                data = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = context.getContentResolver().query(uri, new String[]{android.provider.MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        // getColumnIndex returns -1 when the provider has no DATA column, which
                        // leaves the result null.
                        if (index > -1) {
                            data = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return data;
    }
}
