/*
 * Publishes a local file into the shared Downloads collection through MediaStore, and finds,
 * reuses or deletes entries there by relative path and display name. openDownloadUri drives the
 * flow: it queries matching rows, keeps the first one that can still be opened, optionally deletes
 * it, and otherwise inserts a new row and copies the file into it. Queries and inserts act only on
 * API level 29 and later; older versions get an empty list or null.
 */
package com.vallevel.standard.service.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.vallevel.standard.service.common.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreDownloads {

    /**
     * fileName is a source path: only its name part from Utils.getFileName is used to match and
     * name the entry, while the full path is read when copying. The result is an existing openable
     * entry, a new entry, or null when no row could be inserted.
     */
    public static Uri openDownloadUri(Context context,String fileName,String relativePath,boolean forceOverWrite){
        String finalFileName=Utils.getFileName(fileName);
        List<Uri> uriList=queryDownloads(context,finalFileName,relativePath);
        Uri openableUri=null;
        // Rows come newest first, so the most recently modified openable entry is the one kept.
        for(Uri uri:uriList){
            if(isUriOpenable(context,uri)){
                openableUri=uri;
                break;
            }
        }
        // With forceOverWrite, only the chosen openable row is deleted; any other matching rows
        // stay.
        if(forceOverWrite){
            if(openableUri!=null){
                deleteUri(context,openableUri);
                openableUri=null;
            }
        }
        if(openableUri==null){
            openableUri=insertDownload(context,finalFileName,relativePath);
            copyFileToUri(context,fileName,openableUri);
        }
        return openableUri;
    }

    /**
     * Filters on relative_path, and also on _display_name when fileName is non-empty, then turns
     * each row id into a Downloads content Uri. For example, relativePath Download/app/ with name
     * a.txt gives two selection arguments; String.valueOf turns a null path into the text null.
     */
    public static List<Uri> queryDownloads(Context context, String fileName, String relativePath){
        List<Uri> uriList=new ArrayList<>();
        if(Build.VERSION.SDK_INT>=29){
            ContentResolver contentResolver=context.getContentResolver();
            String selection="relative_path=?";
            List<String> selectionArgs=new ArrayList<>();
            selectionArgs.add(String.valueOf(relativePath));
            if(!TextUtils.isEmpty(fileName)){
                selection+=" and _display_name=?";
                selectionArgs.add(fileName);
            }
            Cursor cursor=contentResolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI,null,selection,selectionArgs.toArray(new String[0]),"date_modified DESC");
            // moveToFirst is false for an empty result, so ids are read only when at least one row
            // exists.
            if(cursor!=null&&cursor.moveToFirst()){
                int columnId=cursor.getColumnIndex(MediaStore.Downloads._ID);
                do{
                    int id=cursor.getInt(columnId);
                    Uri uri=Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, id + "");
                    uriList.add(uri);
                }while (cursor.moveToNext());
            }
            if(cursor!=null){
                cursor.close();
            }

        }
        return uriList;
    }

    /**
     * An empty name drops the display-name condition, so every entry under relativePath is
     * deleted.
     */
    public static void deleteDownloads(Context context,String relativePath){
        List<Uri> uriList=queryDownloads(context,"",relativePath);
        for(Uri uri:uriList){
            deleteUri(context,uri);
        }
    }

    /**
     * A Uri counts as openable when an input stream opens for it; only FileNotFoundException maps
     * to false.
     */
    public static boolean isUriOpenable(Context context,Uri uri){
        InputStream inputStream;
        try{
            inputStream = context.getContentResolver().openInputStream(uri);
        }catch (FileNotFoundException fe){
            return false;
        }

        try{
            inputStream.close();
        }catch (Exception e){
            // Closing failures do not matter for this check.
        }
        return true;
    }

    /**
     * Returns true only when the stream copy finishes; a null uri, a null output stream, a missing
     * source file or any exception gives false.
     */
    public static boolean copyFileToUri(Context context,String srcPath,Uri uri){
        boolean result = false;
        if(uri!=null){
            OutputStream os = null;
            ContentResolver resolver = context.getContentResolver();
            FileInputStream fis = null;
            try {
                os = resolver.openOutputStream(uri);
                if (os != null) {
                    File file = new File(srcPath);
                    if (file.exists()) {
                        fis = new FileInputStream(file);
                        result = copyStream(os, fis);
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
                result = false;
            }finally{
                try {
                    if(fis!=null){
                        fis.close();
                    }
                    if(os!=null){
                        os.close();
                    }
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Copies in 1444-byte chunks until read returns -1, flushing after each write, and closes both
     * streams whatever the outcome.
     */
    private static boolean copyStream(OutputStream os, InputStream is) {
        if(os==null){
            return false;
        }
        if(is==null){
            return false;
        }
        try {
            byte[] buffer = new byte[1444];
            int length;
            while (true) {
                if (!((length = is.read(buffer)) != -1)){
                    break;
                }
                os.write(buffer, 0, length);
                os.flush();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                os.close();
                is.close();
            }catch(IOException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates a Downloads row with the given name, path and a MIME type from Utils.getMimeType,
     * defaulting to application/octet-stream. It returns null before API 29 or for an empty path,
     * in which case openDownloadUri's copy does nothing and it returns null.
     */
    private static Uri insertDownload(Context context,String fileName,String relativePath){
        if(Build.VERSION.SDK_INT<29){
            return null;
        }
        if(TextUtils.isEmpty(relativePath)){
            return null;
        }
        ContentResolver contentResolver=context.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
        cv.put(MediaStore.Downloads.MIME_TYPE,Utils.getMimeType(fileName, "application/octet-stream"));
        cv.put(MediaStore.Downloads.RELATIVE_PATH, relativePath);
        return contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, cv);
    }

    /**
     * Failures are only logged, so callers cannot tell whether the row was removed.
     */
    public static void deleteUri(Context context,Uri uri){
        try {
            ContentResolver resolver = context.getContentResolver();
            resolver.delete(uri, null, null);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

}
