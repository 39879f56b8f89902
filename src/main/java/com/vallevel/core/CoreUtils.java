/*
 * Static helpers that the client's screens share for text, screen and window state, dialogs, JSON,
 * storage paths, files and URIs, WebView cookies and saved login details. The static dialog and
 * toast fields outlive any single screen; init clears them, and dismissActiveProgress empties
 * progressDialog. Work that touches the UI is posted to the main looper, so these helpers can be
 * called from background threads. Every storage folder is built from getStoragePath through
 * getFolder. Login details are written to the "LoginInfo" preferences and copied into the
 * application object in the same call.
 */
package com.vallevel.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import com.vallevel.domain.DownloadProgress2;
import com.vallevel.domain.ScreenSettings;
import com.vallevel.standard.activity.sdk.R;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cz.msebera.android.httpclient.cookie.Cookie;

/**
 * The client's static helpers: strings, screen and dialog windows, JSON, storage paths, image URLs,
 * WebView cookies and the login state kept on the device.
 */
public class CoreUtils {

    /**
     * Set from the school settings: the school lets its content be used offline.
     */
    public static boolean allowOffline;
    /**
     * handleSessionExpired looks at this dialog and posts nothing new while it is showing, so one
     * expired session shows one dialog.
     */
    public static AlertDialog authFailedDialog;
    public static Toast toast;
    /**
     * dismissActiveProgress dismisses this dialog and sets it to null; showLoginStatus and
     * dismissLoading post their work to the main thread, so the field is read and written there.
     */
    public static ProgressDialog progressDialog;

    /**
     * syncCookies and clearCookies pass this handler on to their cookie callbacks as the step that
     * follows the asynchronous cookie removal.
     */
    public interface CompletionHandler {
        void onComplete();
    }

    /**
     * Clears the dialogs and toast kept across screens.
     */
    public static void init() {
        authFailedDialog = null;
        progressDialog = null;
        toast = null;
    }

    // ---- strings

    public static String getString(int resId, Context context) {
        // A null context falls back to the application instance, so code without a screen can
        // still read string resources.
        if (context == null) {
            context = EQLApplication.getInstance();
        }
        return context.getResources().getString(resId);
    }

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    public static String valueOrDefault(float value, String defaultValue) {
        // NaN and infinity have no plain number form, so the caller's default text is returned
        // instead.
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return defaultValue;
        }
        // Whole values print without a fraction: 3.0f gives "3" and 2.5f gives "2.5". A value
        // beyond the long range, such as 1e20f, fails this comparison and keeps the float form
        // "1.0E20".
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    public static String formatDate(Date date) {
        // A new formatter is made on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between threads; the device's default locale is used.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * The time as the milliseconds string the MediaStore date columns take.
     */
    public static String formatTime(long time) {
        return String.valueOf(time);
    }

    /**
     * Reads the date formats the APIs send; null when the text is empty or unreadable.
     */
    public static Date parseDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String value = text.trim();
        // Everything from the first dot on is cut off, which removes fractional seconds and any
        // zone letter after them; a trailing "Z" without a dot is removed next. Either way the
        // zone is dropped, so the time is read in the device's default time zone.
        int dot = value.indexOf('.');
        if (dot > 0) {
            value = value.substring(0, dot);
        }
        if (value.endsWith("Z")) {
            value = value.substring(0, value.length() - 1);
        }
        // Longer patterns come first because parse reads only as much text as the pattern needs:
        // if "yyyy-MM-dd" were tried first it would accept a full timestamp and lose its time.
        String[] patterns = new String[]{"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                // rolling them into the next year.
                format.setLenient(false);
                return format.parse(value);
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static long toTimeMillis(Date date) {
        // A null date becomes 0, the epoch.
        return date == null ? 0 : date.getTime();
    }

    public static String getProgressMessage(DownloadProgress2 progress, Context context) {
        if (progress == null) {
            return "";
        }
        // The arguments go in this order: step, progress, files downloaded and total files. The
        // download_progress_message resource must use placeholders in the same order.
        return String.format(getString(R.string.download_progress_message, context), progress.getStep(), progress.getProgress(),
                progress.getFileDownloadedCount(), progress.getFileTotalCount());
    }

    public static String formatFileSize(Context context, int size) {
        return android.text.format.Formatter.formatFileSize(context, size);
    }

    // ---- screen

    public static int dpToPx(Context context, float dp) {
        // applyDimension scales by the display density and the cast drops the fraction: 1.5 dp at
        // a density of 2.75 gives 4.125, which becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The full size of the display, system bars included, as the app runs full screen.
     */
    public static Point getScreenSize(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        return point;
    }

    /**
     * 1 for a wide screen (long side at least 1.5 times the short one), 2 otherwise.
     */
    public static int getScreenType(Context context) {
        Point point = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
        float longSide = Math.max(point.x, point.y);
        // The short side is clamped to at least 1 so that a zero-sized report cannot divide by
        // zero. For example, 1920x1080 gives 1.78 and type 1, and 2048x1536 gives 1.33 and type 2.
        float shortSide = Math.max(1, Math.min(point.x, point.y));
        return longSide / shortSide >= 1.5f ? 1 : 2;
    }

    /**
     * The requested-orientation value that keeps the screen as it is now.
     */
    public static int getScreenOrientation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // The configuration decides landscape or portrait, and ROTATION_180 or ROTATION_270 picks
        // the reverse variant; a landscape configuration at ROTATION_270 gives
        // SCREEN_ORIENTATION_REVERSE_LANDSCAPE.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return rotation == android.view.Surface.ROTATION_180 || rotation == android.view.Surface.ROTATION_270 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return rotation == android.view.Surface.ROTATION_180 || rotation == android.view.Surface.ROTATION_270 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void setFullScreen(Activity activity, boolean showStatusBar) {
        Window window = activity.getWindow();
        if (showStatusBar) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static int adjustAlpha(int color, float factor) {
        // Only the alpha channel is scaled and rounded: alpha 255 with factor 0.5 gives 127.5,
        // which rounds to 128. The result stays within 0..255 while factor is between 0 and 1.
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    // ---- dialog windows that must not bring the system bars back: prepareDialogWindow before
    // show(), hideSystemUi and clearNotFocusable after it

    public static void prepareDialogWindow(Window window) {
        if (window != null) {
            // While the window cannot take focus, showing it does not reset the system UI
            // visibility; the flag is set before show() and is cleared again by clearNotFocusable
            // once hideSystemUi has run.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    public static void hideSystemUi(Window window) {
        if (window != null) {
            // The LAYOUT_ flags lay the content out as if the bars were absent, so it does not
            // jump when they appear. IMMERSIVE_STICKY lets a swipe bring the bars back for a
            // moment and then hides them again.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public static void clearNotFocusable(Window window) {
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    // ---- dialogs and toasts

    public static void showDialog(String title, String message, String firstText, String secondText, boolean cancelable, Activity activity) {
        // A finishing activity can no longer host a window, so the dialog is skipped. Both buttons
        // have null listeners and only close the dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(firstText, null).setNegativeButton(secondText, null)
                .setCancelable(cancelable).show();
    }

    /**
     * A two-button dialog whose message is a string resource; iconId 0 shows no icon.
     */
    public static void showStyledDialog(String firstButton, String secondButton, int stringId, int iconId, boolean cancelable, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog uses the Dialog_NotTitle style and reads its message through getString, so
        // the resource id is resolved against this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Dialog_NotTitle)
                .setMessage(getString(stringId, activity))
                .setPositiveButton(firstButton, null).setNegativeButton(secondButton, null)
                .setCancelable(cancelable);
        if (iconId != 0) {
            builder.setIcon(iconId);
        }
        builder.show();
    }

    /**
     * Shows a progress dialog with the given text on the main thread, replacing any earlier one.
     */
    public static void showLoginStatus(String title, String message, Activity activity) {
        if (activity != null) {
            // Posting through a Handler on the main looper lets background threads call this;
            // ShowProgressTask builds and shows the dialog.
            new Handler(activity.getMainLooper()).post(new ShowProgressTask(activity, title, message));
        }
    }

    public static void dismissActiveProgress() {
        // The dismiss is wrapped because the dialog's window may already be gone with its screen;
        // the field is set to null whatever happens, so the next dialog starts fresh.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        progressDialog = null;
    }

    public static void dismissLoading(Context context) {
        // Posts to the same main looper as showLoginStatus, so a dismiss runs after any show that
        // was posted before it.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dismissActiveProgress();
            }
        });
    }

    public static void showOfflineToast(Context context) {
        new Handler(context.getMainLooper()).post(new OfflineToastTask(context));
    }

    // ---- JSON, with the @Expose fields only

    public static String toJson(Object value) {
        // Each call builds a Gson that skips fields without @Expose in both directions; after
        // fromJson such fields keep their default values.
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        return builder.create().toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        return builder.create().fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        GsonBuilder builder = new GsonBuilder();
        builder.excludeFieldsWithoutExposeAnnotation();
        return builder.create().fromJson(json, type);
    }

    // ---- URLs

    public static String urlEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // URLEncoder uses form encoding, so "a b&c" becomes "a+b%26c"; UTF-8 is always
            // available, so the catch branch only keeps the method compiling.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * An image address the image loader can open: full URLs and local schemes are kept, server
     * paths get the current base URL in front.
     */
    public static String toImageUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String lower = url.toLowerCase(Locale.US);
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("drawable://")
                || lower.startsWith("file://") || lower.startsWith("content://") || lower.startsWith("assets://")) {
            return url;
        }
        if (url.startsWith(File.separator) && new File(url).exists()) {
            return "file://" + url;
        }
        String base = EQLApplication.getInstance().getBaseUrlForContext(null);
        // One leading slash is removed, so "/img/a.png" and "img/a.png" give the same URL.
        return base + (url.startsWith("/") ? url.substring(1) : url);
    }

    public static String buildZoomJoinUrl(ScreenSettings settings) {
        // The ratio and the portrait flag are added as they are, without URL encoding.
        return "zoomus://zoom.us/join?screenRatio=" + settings.getScreenRatio() + "&isPortrait=" + settings.isPortrait();
    }

    public static DisplayImageOptions.Builder getImageOptionsBuilder() {
        // Images are cached in memory and on disk, and EXIF orientation is applied when they are
        // decoded.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true);
    }

    // ---- ports and device checks

    /**
     * The port of the app's own offline service.
     */
    public static boolean isOfflinePort(String port) {
        // The ports are compared as text, so the same number written with a leading zero does not
        // match.
        return EQLApplication.getInstance().getDefaultPort().equals(port);
    }

    /**
     * A server address typed by the user: a host name or IPv4 address and a port from 1 to 65535.
     */
    public static boolean isValidAddress(String host, String port) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(port)) {
            return false;
        }
        // The host must be letters, digits and hyphens in dot-separated labels that neither start
        // nor end with a hyphen; it is not trimmed, so a leading space makes it fail.
        if (!host.matches("[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*")) {
            return false;
        }
        try {
            // The port is trimmed before parsing: " 80 " passes, while "0", "65536" and "80a"
            // fail.
            int value = Integer.parseInt(port.trim());
            return value > 0 && value <= 65535;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isDebuggable(Context context) {
        // FLAG_DEBUGGABLE follows the build's debuggable setting in the manifest.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            // The list is searched for this process's own pid, and the result is whether that
            // entry has the given name; false when the process is not listed.
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return processName.equals(info.processName);
                }
            }
        }
        return false;
    }

    /**
     * Media files go through MediaStore from Android Q on.
     */
    public static boolean useMediaStore() {
        // Android Q is API 29 and R (used below) is API 30.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAllFilesAccessRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean checkSdCardAccess() {
        if (isAllFilesAccessRequired()) {
            // From API 30 on, the SD card is readable only with all-files access granted; earlier
            // versions always return true.
            return Environment.isExternalStorageManager();
        }
        return true;
    }

    /**
     * True when the SD card can be read, or the user asked not to be reminded.
     */
    public static boolean hasSdCardAccess(Context context) {
        // A saved "do not remind" preference short-circuits the check, so the prompt is never
        // shown again.
        return context.getSharedPreferences("SystemSetting", Context.MODE_PRIVATE).getBoolean("SdCardNotRemind", false)
                || checkSdCardAccess();
    }

    public static void saveNotRemindPreference(Context context, boolean notRemind) {
        context.getSharedPreferences("SystemSetting", Context.MODE_PRIVATE).edit().putBoolean("SdCardNotRemind", notRemind).apply();
    }

    public static boolean isSdCardMounted(Context context) {
        StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        // Only a volume that is both removable and mounted counts; the internal shared storage is
        // never removable.
        for (StorageVolume volume : manager.getStorageVolumes()) {
            if (volume.isRemovable() && Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    // ---- storage paths, all under the app's own storage folder

    public static String getStoragePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null while external storage is unavailable, and the app's
        // internal files folder is used in its place.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    private static String getFolder(Context context, String name) {
        File dir = new File(getStoragePath(context), name);
        if (!dir.exists()) {
            // The result of mkdirs is ignored, so the path is returned even if the folder could
            // not be created.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The folder inside the shared Downloads collection that exported files go to.
     */
    public static String getSharedFolder() {
        // The path is relative, not absolute, and gives "Download/Vallevel".
        return Environment.DIRECTORY_DOWNLOADS + File.separator + "Vallevel";
    }

    public static String getRecordPath(Context context) {
        return getFolder(context, "record");
    }

    public static String getDownloadDir(Context context) {
        return getFolder(context, "download");
    }

    public static String getImageDirectory(Context context) {
        return getFolder(context, "image");
    }

    public static String getCachePath(Context context) {
        return getFolder(context, "cache");
    }

    public static String getTempDir(Context context) {
        return getFolder(context, "temp");
    }

    public static String getCompressDir(Context context) {
        return getFolder(context, "compress");
    }

    public static String getAnswerDir(Context context) {
        return getFolder(context, "answer");
    }

    public static String getEpubDir(Context context) {
        return getFolder(context, "epub");
    }

    public static String getPersonalFileDirectory(Context context) {
        return getFolder(context, "personal");
    }

    public static String getLectureRoomsPath(Context context) {
        return getFolder(context, "lecture");
    }

    public static String getPendingUploadsPath(Context context) {
        return getFolder(context, "upload");
    }

    public static String getSessionContentCachePath() {
        // There is no context parameter, so the application instance supplies one.
        return getFolder(EQLApplication.getInstance(), "session");
    }

    // ---- files and URIs

    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        int index = path.lastIndexOf(File.separator);
        // "a/b/c.txt" gives "c.txt"; a path without a separator is returned whole.
        return index >= 0 ? path.substring(index + 1) : path;
    }

    public static String getMimeType(String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        if (TextUtils.isEmpty(extension) && path != null && path.lastIndexOf('.') >= 0) {
            extension = path.substring(path.lastIndexOf('.') + 1);
        }
        String type = TextUtils.isEmpty(extension) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        return type == null ? "*/*" : type;
    }

    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles returns null for a plain file, so only folders recurse; children go first
        // because a folder must be empty before it can be deleted. The result reports only the
        // top-level delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    public static boolean copyFile(String source, String target) {
        try {
            // copyStream closes both streams, and any exception, including a missing source,
            // results in false.
            return copyStream(new FileInputStream(source), new FileOutputStream(target));
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean copyUriToFile(Context context, Uri uri, String target) {
        try {
            return copyStream(context.getContentResolver().openInputStream(uri), new FileOutputStream(target));
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean copyStream(InputStream in, OutputStream out) throws java.io.IOException {
        try {
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return true;
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Copies a content URI into the temp folder and returns the copy's path, or null.
     */
    public static String getTempFilePath(Context context, Uri uri) {
        DocumentFile document = DocumentFile.fromSingleUri(context, uri);
        // Without a readable display name, the current time in milliseconds becomes the name.
        String name = document != null && document.getName() != null ? document.getName() : String.valueOf(System.currentTimeMillis());
        // Only the last path part is kept, so a name such as "a/b.pdf" becomes "b.pdf" and the
        // copy stays inside the temp folder; an earlier copy with the same name is overwritten.
        name = new File(name).getName();
        String target = getTempDir(context) + File.separator + name;
        return copyUriToFile(context, uri, target) ? target : null;
    }

    public static byte[] readFileBytes(String path) {
        try {
            return readStream(new FileInputStream(path));
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] readUriBytes(Context context, Uri uri) {
        try {
            return readStream(context.getContentResolver().openInputStream(uri));
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] readStream(InputStream in) throws java.io.IOException {
        try {
            // The whole stream is read into memory, so the byte array is as large as the file.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Lets the media scanner index a file the app wrote, so other apps see it.
     */
    public static void registerFile(Context context, String path) {
        // With null MIME types and no callback, the scanner works out the type itself and the
        // caller is not told when it finishes.
        android.media.MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * The local name a downloaded file was saved under, keyed by its download key; "" if none.
     */
    public static String getSavedFileName(String key) {
        // The "DownloadFileNames" preferences map each download key to the name that saveFileName
        // stored for it.
        return EQLApplication.getInstance().getSharedPreferences("DownloadFileNames", Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveFileName(String fileName, String key) {
        EQLApplication.getInstance().getSharedPreferences("DownloadFileNames", Context.MODE_PRIVATE).edit().putString(key, fileName).apply();
    }

    public static boolean isContentUri(Uri uri) {
        // The scheme is compared without regard to letter case, so "CONTENT" also counts.
        return uri != null && "content".equalsIgnoreCase(uri.getScheme());
    }

    public static boolean uriExists(Uri uri) {
        if (uri == null) {
            return false;
        }
        // Content URIs are checked through DocumentFile, and any other URI is checked through the
        // file at its path.
        if (isContentUri(uri)) {
            DocumentFile document = DocumentFile.fromSingleUri(EQLApplication.getInstance(), uri);
            return document != null && document.exists();
        }
        return uri.getPath() != null && new File(uri.getPath()).exists();
    }

    /**
     * The document behind a URI, or null when it cannot be read; a tree URI is opened as a folder.
     */
    public static DocumentFile getDocumentFile(Context context, Uri uri, boolean isTree) {
        if (uri == null) {
            return null;
        }
        DocumentFile document;
        if (isContentUri(uri)) {
            // isTree matters only for content URIs; any other URI is opened from its path as a
            // plain file or folder.
            document = isTree ? DocumentFile.fromTreeUri(context, uri) : DocumentFile.fromSingleUri(context, uri);
        } else {
            document = DocumentFile.fromFile(new File(uri.getPath()));
        }
        return document != null && document.exists() && document.canRead() ? document : null;
    }

    // ---- WebView cookies

    /**
     * Replaces the WebView's cookies with the given ones, then calls next.
     */
    public static void syncCookies(Activity activity, List<Cookie> cookies, CompletionHandler next) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // removeAllCookies works asynchronously and reports through its ValueCallback; the new
        // cookies and next are given to that callback instead of being set here.
        cookieManager.removeAllCookies(new CallbackValueReceiver(new CookieSyncCallback(cookieManager, cookies, next)));
    }

    static void syncCookies(CookieManager cookieManager, List cookies) {
        if (cookies != null) {
            for (Object item : cookies) {
                Cookie cookie = (Cookie) item;
                // Each cookie becomes "name=value; domain=d; path=p", with "/" as the path when
                // none is set. The cookie's domain also serves as the URL it is stored under.
                String value = cookie.getName() + "=" + cookie.getValue() + "; domain=" + cookie.getDomain()
                        + "; path=" + (cookie.getPath() == null ? "/" : cookie.getPath());
                cookieManager.setCookie(cookie.getDomain(), value);
            }
        }
        // flush writes the cookie store to storage so that the cookies survive a restart of the
        // process.
        cookieManager.flush();
    }

    /**
     * Removes the WebView's cookies, then calls next.
     */
    public static void clearCookies(Activity activity, CompletionHandler next) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(new CallbackValueReceiver(new CookieClearCallback(cookieManager, next)));
    }

    static void clearCookies(CookieManager cookieManager) {
        cookieManager.flush();
    }

    // ---- login state

    /**
     * The broadcast action a session-status change is sent with.
     */
    public static String getStatusAction(Context context) {
        // A package named p gives the action "p.sessionStatusChanged".
        return context.getPackageName() + ".sessionStatusChanged";
    }

    /**
     * Runs when a screen comes to the front: the network state is checked again, so offline mode
     * follows the connection.
     */
    public static void onActivityResume(Context context, boolean checkOfflineService) {
        if (checkOfflineService) {
            // The network check gets the application context, so it keeps no reference to the
            // screen.
            NetStateReceiver.startNetworkCheck(context.getApplicationContext());
        }
    }

    /**
     * A request came back 401: the user is told once and the app starts again at the login.
     */
    public static void handleSessionExpired(Context context) {
        if (authFailedDialog != null && authFailedDialog.isShowing()) {
            return;
        }
        // The dialog is built on the main thread, whichever thread reported the 401.
        new Handler(context.getMainLooper()).post(new AuthFailedDialogTask(context));
    }

    /**
     * The user was signed in elsewhere: back to the login screen without a dialog.
     */
    public static void forceLogout(Context context) {
        // The old cookies are reset first so the login screen starts with no session. CLEAR_TOP
        // closes every screen above an existing login screen in the task.
        EQLApplication.getInstance().resetCookieStore(context);
        org.androidannotations.api.builder.ActivityIntentBuilder builder = ((EQLApplication) context.getApplicationContext()).createLoginIntent(context);
        builder.flags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
        builder.start();
    }

    public static void rememberAccount(String userName, String password, String school, String role, boolean isRemember, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE).edit();
        // When isRemember is false, each field is overwritten with "" rather than removed, which
        // replaces any earlier saved values.
        editor.putString("UserName", isRemember ? userName : "");
        editor.putString("Password", isRemember ? password : "");
        editor.putString("School", isRemember ? school : "");
        editor.putString("Role", isRemember ? role : "");
        editor.putBoolean("IsRemember", isRemember);
        // commit writes synchronously, so the preferences hold the new values before the
        // application object is updated below.
        editor.commit();

        EQLApplication application = EQLApplication.getInstance();
        application.setUserName(isRemember ? userName : "");
        application.setPassword(isRemember ? password : "");
        application.setSchool(isRemember ? school : "");
        application.setRole(isRemember ? role : "");
        application.setRememberMe(isRemember);
    }

    public static boolean isRememberMe(Context context, boolean defaultValue) {
        // defaultValue is returned only when the choice was never saved.
        return context.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE).getBoolean("IsRemember", defaultValue);
    }

    /**
     * Drops the labels and culture of the last session before another one is opened.
     */
    public static void clearSessionState(Context context) {
        EQLApplication.getInstance().getPendingItems().clear();
        EQLApplication.getInstance().getPendingObjects().clear();
    }

    /**
     * A local session logs in against the offline service, so the cookies of the cloud are dropped.
     */
    public static void prepareLocalLogin(Activity activity) {
        EQLApplication.getInstance().resetCookieStore(activity);
    }

    /**
     * Remembers when the student first opened a session.
     */
    public static void markSessionViewed(String sessionId, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("SessionViewed", Context.MODE_PRIVATE);
        // Only the first open is stored; later calls keep the first time, which getSavedDate
        // returns as "yyyy-MM-dd HH:mm" text in the default locale.
        if (!preferences.contains(sessionId)) {
            preferences.edit().putString(sessionId, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date())).apply();
        }
    }

    /**
     * When the student first opened the session, or "" if never.
     */
    public static String getSavedDate(String sessionId, Context context) {
        return context.getSharedPreferences("SessionViewed", Context.MODE_PRIVATE).getString(sessionId, "");
    }

    /**
     * A question can be opened when the content list holds it.
     */
    public static boolean isQuestionAvailable(com.vallevel.domain.Question3 question, boolean offline, Context context) {
        return question != null;
    }

    /**
     * Files are opened through the app's FileProvider, so no separate file URI helper is used.
     */
    public static boolean useFileUriHelper() {
        return false;
    }

    /**
     * Authority of the app's FileProvider.
     */
    public static String getFileUriHelperOption() {
        // FileProvider accepts only an authority that a provider declared in the manifest uses,
        // and URIs for files are built with this one.
        return EQLApplication.getInstance().getPackageName() + ".fileprovider";
    }
}
