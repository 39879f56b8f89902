package com.vallevel.standard.service.common;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.vallevel.standard.service.database.bean.Question;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.ChoiceOption;
import com.vallevel.standard.service.database.contract.CompositeQuestion;
import com.vallevel.standard.service.database.contract.QuestionBase2;
import com.vallevel.standard.service.database.enums.EnumType.EnumQuestionType;
import com.vallevel.standard.service.nanohttpd.NanoHTTPD;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.annotation.ApiMethod;
import app.annotation.HttpGet;
import app.annotation.HttpPost;
import app.annotation.HttpPut;
import app.annotation.NamedMethod;
import app.http2.ApiResponse;
import app.http2.Route;

/**
 * The embedded server's shared state and helpers: context, addresses, paths, JSON, ids, answers and
 * the content cipher.
 */
public class Utils {
    public static Context context;
    /**
     * Set once the web pages stand in the web root.
     */
    public static boolean webConfigured;

    private static String localAddress;
    private static int httpPort = 8886;
    private static int searchPort = 8885;
    private static String settingHost = "";
    private static String settingPort = "80";
    private static int settingModel;
    private static int settingSelect;

    private static final String JSON_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static final String[] DATE_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
    private static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
            .setDateFormat(JSON_DATE_FORMAT).create();
    private static final Map<String, Route> routes = new Hashtable<>();
    private static final String[] CIPHER_EXTENSIONS = {"pdf", "epub", "mp3", "mp4", "doc", "docx", "ppt", "pptx", "xls", "xlsx"};

    public static void initSettings(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    // ------------------- settings -------------------
    public static SharedPreferences getServiceSetting(Context ctx) {
        // mode 4: MODE_MULTI_PROCESS, as the console writes it
        return ctx.getSharedPreferences("ServiceSystemSetting", 4);
    }

    /**
     * Takes the cloud server's host, port and the way it was chosen from the saved settings.
     */
    public static void setupService(Service service, SharedPreferences setting) {
        settingHost = setting.getString("ServiceSystemSetting_Host", settingHost);
        settingPort = setting.getString("ServiceSystemSetting_Port", settingPort);
        settingModel = setting.getInt("ServiceSystemSetting_Model", settingModel);
        settingSelect = setting.getInt("ServiceSystemSetting_Select", settingSelect);
    }

    /**
     * The web is configured when its login page stands in the web root.
     */
    public static void loadConfig(Context ctx) {
        webConfigured = new File(getRootPath(), "Login.html").exists();
    }

    public static void refreshState() {
        if (localAddress == null)
            updateHostAddress(context);
    }

    /**
     * Copies the pages shipped in the assets' "website" folder into the web root.
     */
    public static void configureWeb(Context ctx) {
        try {
            copyAssets(ctx, "website", new File(getRootPath()));
            webConfigured = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void copyAssets(Context ctx, String assetPath, File target) throws Exception {
        String[] names = ctx.getAssets().list(assetPath);
        if (names == null || names.length == 0) {
            try (InputStream in = ctx.getAssets().open(assetPath)) {
                target.getParentFile().mkdirs();
                DatabaseCopier.copy(in, target.getPath());
            }
            return;
        }
        for (String name : names)
            copyAssets(ctx, assetPath + "/" + name, new File(target, name));
    }

    /**
     * Another part of the app reports that the network changed: the address is looked up again.
     */
    public static void handleBroadcast(Context ctx) {
        updateHostAddress(ctx);
    }

    /**
     * Actions and extras are named after the package, which is what the screens listen for.
     */
    public static String getActionPrefix(Context ctx) {
        return ctx.getPackageName();
    }

    public static String getSettingHost() {
        return settingHost;
    }

    public static void setSettingHost(String host) {
        settingHost = host;
    }

    public static String getSettingPort() {
        return settingPort;
    }

    public static void setSettingPort(String port) {
        settingPort = port;
    }

    public static int getSettingModel() {
        return settingModel;
    }

    public static void setSettingModel(int model) {
        settingModel = model;
    }

    public static int getSettingSelect() {
        return settingSelect;
    }

    public static void setSettingSelect(int select) {
        settingSelect = select;
    }

    // ------------------- addresses -------------------
    public static String getLocalAddress() {
        return localAddress;
    }

    /**
     * Serves on the given address and port (the websocket hub on the next port); a null address
     * takes the device's own.
     */
    public static void setLocalServer(String address, int port) {
        localAddress = address;
        httpPort = port;
    }

    /**
     * The device's own address, unless the settings name the address to serve on.
     */
    public static void updateHostAddress(Context ctx) {
        String address = getServiceSetting(ctx).getString("ServiceSystemSetting_LocalHost", null);
        localAddress = address != null ? address : getIpAddress();
    }

    /**
     * The device's IPv4 address on the local network (Wi-Fi or hotspot), or null without one.
     */
    public static String getIpAddress() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!network.isUp() || network.isLoopback())
                    continue;
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress())
                        return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getHttpPort() {
        return httpPort;
    }

    public static int getSocketPort() {
        return httpPort + 1;
    }

    public static int getSearchPort() {
        return searchPort;
    }

    public static int getFilePort() {
        return httpPort;
    }

    /**
     * The local server's own origin.
     */
    public static String getOrigin() {
        return String.format("http://%1$s:%2$s", getLocalAddress(), getHttpPort());
    }

    /**
     * The cloud server, from the saved host and port; "" while none is set.
     */
    public static String getServerUrl() {
        if (TextUtils.isEmpty(settingHost))
            return "";
        String host = settingHost.startsWith("http") ? settingHost : "http://" + settingHost;
        return TextUtils.isEmpty(settingPort) ? host : host + ":" + settingPort;
    }

    /**
     * The local server's address for downloaded resources, ending with "/".
     */
    public static String getResourceBaseUrl() {
        return getOrigin() + "/";
    }

    public static String getPaintAnswerUrl(String answerId) {
        return getResourceBaseUrl() + "answers/" + answerId + ".png";
    }

    public static String getAnswerImageUrl(String answerId) {
        File file = new File(getAnswerFilePath(answerId));
        return file.exists() ? getPaintAnswerUrl(answerId) : "";
    }

    public static String buildImageUrl(String image, String accessKey) {
        if (TextUtils.isEmpty(accessKey))
            return image;
        return image + (image.contains("?") ? "&" : "?") + "signature=" + accessKey;
    }

    public static int dip2px(Context ctx, float dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static ImageLoader getImageLoader(Context ctx) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited())
            imageLoader.init(ImageLoaderConfiguration.createDefault(ctx.getApplicationContext()));
        return imageLoader;
    }

    // ------------------- routes -------------------
    /**
     * Reads the routes of the controllers: each handler is marked with its route and verb.
     */
    public static void registerControllers(List<Controller> controllers) {
        for (Controller controller : controllers) {
            for (Method method : controller.getClass().getMethods()) {
                NamedMethod named = method.getAnnotation(NamedMethod.class);
                if (named == null)
                    continue;
                Route route = new Route();
                route.handlerMethod = method;
                route.httpMethod = method.isAnnotationPresent(HttpGet.class) ? NanoHTTPD.Method.GET
                        : method.isAnnotationPresent(HttpPost.class) ? NanoHTTPD.Method.POST
                        : method.isAnnotationPresent(HttpPut.class) ? NanoHTTPD.Method.PUT : null;
                String[] segments = named.value().split("/");
                for (int i = 0; i < segments.length; i++) {
                    if (segments[i].startsWith("{"))
                        route.paramIndexes.add(i);
                }
                routes.put(route.httpMethod + " " + named.value(), route);
            }
        }
    }

    /**
     * Finds the route for the request (literal segments before parameters, letter case aside) and
     * calls its handler on a new controller that holds this request's session.
     */
    public static ApiResponse handleRequest(String uri, NanoHTTPD.Method method, Map<String, String> parms,
                                            Map<String, String> files, NanoHTTPD.IHTTPSession session) {
        String[] parts = uri.split("/");
        Route best = null;
        int bestLiterals = -1;
        for (Map.Entry<String, Route> entry : routes.entrySet()) {
            Route route = entry.getValue();
            if (route.httpMethod != null && route.httpMethod != method)
                continue;
            String[] segments = entry.getKey().substring(entry.getKey().indexOf(' ') + 1).split("/");
            if (segments.length != parts.length)
                continue;
            int literals = 0;
            for (int i = 0; i < segments.length && literals >= 0; i++) {
                if (route.paramIndexes.contains(i))
                    continue;
                literals = segments[i].equalsIgnoreCase(parts[i]) ? literals + 1 : -1;
            }
            if (literals > bestLiterals) {
                best = route;
                bestLiterals = literals;
            }
        }
        if (best == null)
            return null;
        List<String> pathParams = new ArrayList<>();
        for (int index : best.paramIndexes)
            pathParams.add(parts[index]);
        try {
            Controller controller = (Controller) best.handlerMethod.getDeclaringClass().newInstance();
            controller.setHttpSession(session);
            return (ApiResponse) best.handlerMethod.invoke(controller, pathParams, parms, files);
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, jsonMessage(String.valueOf(e.getCause())));
        }
    }

    // ------------------- files -------------------
    /**
     * The web root: the server's pages and every downloaded resource.
     */
    public static String getRootPath() {
        File root = new File(context.getFilesDir(), "www");
        if (!root.exists())
            root.mkdirs();
        return root.getPath();
    }

    public static String getCacheDir() {
        return context.getCacheDir().getPath();
    }

    public static String getTempDir() {
        File temp = new File(context.getCacheDir(), "temp");
        if (!temp.exists())
            temp.mkdirs();
        return temp.getPath();
    }

    /**
     * The folder under the public Downloads that the app's files are offered in.
     */
    public static String getDownloadPath() {
        return Environment.DIRECTORY_DOWNLOADS + "/" + context.getPackageName() + "/";
    }

    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /**
     * A file whose finished copy stands under its backup name resolves to that copy, or is given
     * its own name back when tryRename is set.
     */
    public static File resolveFile(File file, boolean tryRename) {
        File backup = getBackupFile(file);
        if (file.exists() || !backup.exists())
            return file;
        if (tryRename && renameFile(backup.getPath(), file.getPath()))
            return file;
        return backup;
    }

    /**
     * Deletes everything downloaded into the web root; the pages are copied again on the next start.
     */
    public static void clearLocalData() {
        deleteRecursively(new File(getRootPath()));
        deleteRecursively(new File(getTempDir()));
        webConfigured = false;
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children)
                deleteRecursively(child);
        }
        file.delete();
    }

    /**
     * Documents and media are sent by the cloud server in the content cipher.
     */
    public static boolean isCipherFile(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        return name.lastIndexOf('.') >= 0 && Arrays.asList(CIPHER_EXTENSIONS).contains(name.substring(name.lastIndexOf('.') + 1));
    }

    public static File getFile(String fileName) {
        if (TextUtils.isEmpty(fileName))
            return null;
        return new File(getRootPath(), fileName);
    }

    /**
     * The folder that belongs to a file (its name without the extension, beside it).
     */
    public static File getFileFolder(File file, boolean create) {
        String name = file.getName();
        if (name.lastIndexOf('.') > 0)
            name = name.substring(0, name.lastIndexOf('.'));
        File folder = new File(file.getParentFile(), name);
        if (create && !folder.exists())
            folder.mkdirs();
        return folder;
    }

    public static File getBackupFile(File file) {
        return new File(file.getParentFile(), file.getName() + ".bak");
    }

    public static boolean renameFile(String fromPath, String toPath) {
        File to = new File(toPath);
        if (to.exists())
            to.delete();
        return new File(fromPath).renameTo(to);
    }

    public static String getMimeType(String fileName, String defaultType) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
        if (TextUtils.isEmpty(extension) && fileName.lastIndexOf('.') >= 0)
            extension = fileName.substring(fileName.lastIndexOf('.') + 1);
        String type = TextUtils.isEmpty(extension) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        return type == null ? defaultType : type;
    }

    public static String getAnswerFilePath(String answerId) {
        return getRootPath() + File.separator + "answers" + File.separator + answerId + ".png";
    }

    /**
     * Writes an answer's drawing or recording next to the other answers; nothing to write is not an
     * error.
     */
    public static void saveAnswerMedia(String answerId, byte[] media) {
        if (media == null || media.length == 0)
            return;
        File file = new File(getAnswerFilePath(answerId));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(media);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ------------------- JSON -------------------
    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * A message body: {"message": text}.
     */
    public static String jsonMessage(String message) {
        try {
            return new JSONObject().put("message", message).toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    // ------------------- ids, dates, login -------------------
    /**
     * Ids are stored lower-case.
     */
    public static String normalizeId(String id) {
        return id == null ? null : id.toLowerCase(Locale.US);
    }

    /**
     * An id made fit to stand between quotes in SQL text.
     */
    public static String escapeSql(String id) {
        return id == null ? null : normalizeId(id).replace("'", "''");
    }

    public static Date toDate(String text) {
        if (TextUtils.isEmpty(text))
            return null;
        for (String format : DATE_FORMATS) {
            try {
                return new SimpleDateFormat(format, Locale.US).parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * True when now lies between the start and end dates; a missing date leaves that side open.
     */
    public static boolean isWithinPeriod(String startDate, String endDate) {
        Date now = new Date();
        Date start = toDate(startDate);
        Date end = toDate(endDate);
        return (start == null || !now.before(start)) && (end == null || !now.after(end));
    }

    /**
     * A user matches a login when the name is the user name or the confirmed e-mail, and the school
     * and the role match where the login gives them.
     */
    public static boolean isLoginMatch(String userName, String email, String userSchoolId, String userRole,
                                       String loginName, String schoolId, String role) {
        boolean nameMatches = matchesAccount(userName, email, loginName);
        boolean schoolMatches = TextUtils.isEmpty(schoolId) || schoolId.equalsIgnoreCase(userSchoolId);
        boolean roleMatches = TextUtils.isEmpty(role) || role.equalsIgnoreCase(userRole);
        return nameMatches && schoolMatches && roleMatches;
    }

    /**
     * The name part of a login alone: the user name or the e-mail, letter case aside.
     */
    public static boolean matchesAccount(String userName, String email, String loginName) {
        return loginName != null && (loginName.equalsIgnoreCase(userName) || loginName.equalsIgnoreCase(email));
    }

    // ------------------- answers -------------------
    /**
     * A choice question's body is the JSON list of its options.
     */
    public static List<ChoiceOption> getChoiceOptions(String body) {
        List<ChoiceOption> options = null;
        try {
            options = fromJson(body, new TypeToken<List<ChoiceOption>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return options == null ? new ArrayList<ChoiceOption>() : options;
    }

    /**
     * A fill-blank question's body is the JSON list of the right answers, one per blank.
     */
    public static List<String> getFillBlankAnswers(String body) {
        List<String> blanks = null;
        try {
            blanks = fromJson(body, new TypeToken<List<String>>() {}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blanks == null ? new ArrayList<String>() : blanks;
    }

    /**
     * Whether an answer is right: a Boolean for the types that have a right answer, null otherwise.
     */
    public static Object getAnswerResult(EnumQuestionType questionType, boolean isCorrect, boolean noRightAnswer) {
        if (noRightAnswer || questionType == null)
            return null;
        switch (questionType) {
            case SingleChoice:
            case MultipleChoice:
            case FillBlank:
                return isCorrect;
            default:
                return null;
        }
    }

    public static Object getCorrectStatus(Question question, boolean isCorrect) {
        if (question == null)
            return null;
        return getAnswerResult(EnumQuestionType.valueOf(question.getQuestionTypeId()), isCorrect, question.isNoRightAnswerFlag());
    }

    public static Object getResponseCorrectStatus(QuestionBase2 question, boolean isCorrect) {
        if (question == null)
            return null;
        return getAnswerResult(question.getQuestionTypeId(), isCorrect, question.isNoRightAnswerFlag());
    }

    /**
     * Whether the question, or one of its parts, is a web page.
     */
    public static boolean isLinked(CompositeQuestion question) {
        if (question.getQuestionTypeId() == EnumQuestionType.WebPage)
            return true;
        if (question.getChildQuestions() != null) {
            for (CompositeQuestion child : question.getChildQuestions()) {
                if (isLinked(child))
                    return true;
            }
        }
        return false;
    }

    // ------------------- content cipher -------------------
    /**
     * Copies the block-th 4096-byte block of data into buf; -1 when there is none.
     */
    public static int readBlock(byte[] data, byte[] buf, int block) {
        int start = block * buf.length;
        if (start >= data.length)
            return -1;
        int length = Math.min(buf.length, data.length - start);
        System.arraycopy(data, start, buf, 0, length);
        return length;
    }

    /**
     * A keyed stream cipher: each byte is mixed with the key at its position in the file, so any
     * block can be turned at its offset and the same call turns it back.
     */
    public static byte[] encryptBlock(byte[] buf, long offset, String password) {
        byte[] key = password.getBytes();
        byte[] result = new byte[buf.length];
        for (int i = 0; i < buf.length; i++) {
            long position = offset + i;
            result[i] = (byte) (buf[i] ^ key[(int) (position % key.length)] ^ (position * 31 + 7));
        }
        return result;
    }

    public static byte[] decryptBlock(byte[] buf, long offset, String password) {
        return encryptBlock(buf, offset, password);
    }

    public static byte[] encryptBlockDefault(byte[] buf, long offset) {
        return encryptBlock(buf, offset, UrlHelper.getKeyPrimary());
    }

    public static byte[] decryptBlockDefault(byte[] buf, long offset) {
        return encryptBlockDefault(buf, offset);
    }

    /**
     * Whether the packages are read through the folder the user picked (a tree URI) rather than
     * from a plain folder.
     */
    public static boolean useSdCard(Context ctx) {
        SharedPreferences setting = getServiceSetting(ctx);
        return setting.getBoolean(com.vallevel.standard.service.common.sdcard.SdCardPermissions.USE_ZIP_PATH_KEY, false)
                && !TextUtils.isEmpty(setting.getString(com.vallevel.standard.service.common.sdcard.SdCardPermissions.ZIP_PATH_KEY, ""));
    }

    // ------------------- console -------------------
    private static String notificationChannelId;
    private static String notificationTitle;
    private static int notificationId;

    /**
     * The pages in the web root were copied by another version of the app, or never.
     */
    public static boolean needsFileCopy() {
        return getServiceSetting(context).getInt("ServiceSystemSetting_WebVersion", -1) != getVersionCode(context);
    }

    /**
     * Replaces the pages in the web root with the ones shipped in the assets' "website" folder and
     * notes the version of the app they came with.
     */
    public static void clearFiles() throws Exception {
        copyAssets(context, "website", new File(getRootPath()));
        webConfigured = true;
        getServiceSetting(context).edit().putInt("ServiceSystemSetting_WebVersion", getVersionCode(context)).commit();
    }

    private static int getVersionCode(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The server's database has its tables: a new database, or one whose tables a cache clear
     * dropped, has none.
     */
    public static boolean isStorageReady(Context ctx) {
        android.database.Cursor cursor = null;
        try {
            cursor = app.database.sqlite.AppDatabaseHelper.getInstance(ctx).getReadableDatabase()
                    .rawQuery("select name from sqlite_master where type = 'table' and name = ?", new String[]{"CourseBook"});
            return cursor.moveToFirst();
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Creates the tables of the server's database that are missing.
     */
    public static void resetStorage(Context ctx) {
        app.database.sqlite.AppDatabaseHelper.getInstance(ctx).createAllTables();
    }

    /**
     * From Android 10 on, files are offered to other apps through the MediaStore downloads.
     */
    public static boolean isScopedStorage() {
        return android.os.Build.VERSION.SDK_INT >= 29;
    }

    /**
     * Where the update of the app is downloaded to (the app's own external files, or its files
     * folder without external storage).
     */
    public static String getApkDirectory() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null)
            dir = new File(context.getFilesDir(), "apk");
        return dir.getPath();
    }

    /**
     * The network the server is reached on: its kind and this device's address; null without an
     * address.
     */
    public static NetworkInfo getActiveNetwork(Context ctx) {
        String address = getIpAddress();
        if (address == null)
            return null;
        String name = "Hotspot";
        try {
            android.net.ConnectivityManager manager = (android.net.ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo active = manager.getActiveNetworkInfo();
            if (active != null && active.isConnected())
                name = active.getTypeName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new NetworkInfo(name, address);
    }

    public static class NetworkInfo {
        private String prefix = "Network : ";
        private final String name;
        private final String address;

        NetworkInfo(String name, String address) {
            this.name = name;
            this.address = address;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public String getAddress() {
            return address;
        }

        @Override
        public String toString() {
            return prefix + name;
        }
    }

    /**
     * Makes the notification channel of the service; with show the running notification is posted
     * at once.
     */
    public static void initServiceNotification(Context ctx, boolean show, int id, String channelId, String channelName, String title) {
        notificationChannelId = channelId;
        notificationTitle = title;
        notificationId = id;
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            android.app.NotificationManager manager = (android.app.NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new android.app.NotificationChannel(channelId, channelName, android.app.NotificationManager.IMPORTANCE_LOW));
        }
        if (show)
            notifyServiceStarted(ctx);
    }

    /**
     * Posts the notification that the service runs, with the address it serves on.
     */
    public static void notifyServiceStarted(Context ctx) {
        if (notificationChannelId == null)
            return;
        android.app.Notification.Builder builder = android.os.Build.VERSION.SDK_INT >= 26
                ? new android.app.Notification.Builder(ctx, notificationChannelId) : new android.app.Notification.Builder(ctx);
        builder.setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(notificationTitle)
                .setContentText(getOrigin())
                .setOngoing(true);
        android.app.NotificationManager manager = (android.app.NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notificationId, builder.build());
    }

    public static boolean isServiceRunning(Context ctx, String className) {
        android.app.ActivityManager manager = (android.app.ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        for (android.app.ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className))
                return true;
        }
        return false;
    }

    public static boolean hasCamera(Context ctx) {
        return ctx.getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * "Do not remind" of the external storage prompt; once set, the prompt is skipped.
     */
    public static void setDoNotRemind(Context ctx, boolean doNotRemind) {
        getServiceSetting(ctx).edit().putBoolean("ServiceSystemSetting_DoNotRemind", doNotRemind).commit();
    }

    public static boolean isExternalStorageCheckSkipped(Context ctx) {
        return getServiceSetting(ctx).getBoolean("ServiceSystemSetting_DoNotRemind", false);
    }

    /**
     * Makes the app's own folders on every mounted volume (SD card, USB drive), which the system
     * only creates when asked for.
     */
    public static void prepareExternalStorage(Context ctx) {
        ctx.getExternalFilesDirs(null);
    }

    /**
     * The screen's orientation as an ActivityInfo.SCREEN_ORIENTATION_* value: 0 landscape, 8 reverse
     * landscape, 1 portrait, 9 reverse portrait.
     */
    public static int getScreenOrientation(Context ctx) {
        int rotation = ((android.view.WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        boolean landscape = ctx.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        if (landscape)
            return rotation == android.view.Surface.ROTATION_0 || rotation == android.view.Surface.ROTATION_90 ? 0 : 8;
        return rotation == android.view.Surface.ROTATION_0 || rotation == android.view.Surface.ROTATION_90 ? 1 : 9;
    }

    public static String getString(int resId, Context ctx) {
        return ctx.getResources().getString(resId);
    }
}
