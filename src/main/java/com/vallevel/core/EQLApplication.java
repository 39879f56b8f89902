/*
 * Holds the process-wide state of the app: server host and port, login details restored from
 * preferences, the current session and user profile, activity lists, and the shared image loader.
 * In the main process, onCreate sets the default feature flags, picks a region default from the
 * time zone, restores saved settings, sets up crash reporting, and builds the image loader and API
 * controllers, in that order. Base URLs are built on demand from the configured, override or
 * default host and port. A public host gets https, and port 80 becomes 443. Static helpers cover
 * regions, hotspot labels, downloads and the Wi-Fi gateway.
 */
package com.vallevel.core;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.vallevel.activity.EPubActivity;
import com.vallevel.activity.LoginByUserActivity_v3_;
import com.vallevel.core.broadcast.BroadcastManager;
import com.vallevel.domain.ColorScheme;
import com.vallevel.domain.DomainData;
import com.vallevel.domain.SchoolSettings;
import com.vallevel.domain.UserProfile3;
import com.vallevel.domain.ZoomSession;
import com.vallevel.domain.localization.Localization;
import com.vallevel.standard.activity.sdk.R;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.controller.api.AccountController;
import com.vallevel.standard.service.controller.api.AnswerController;
import com.vallevel.standard.service.controller.api.AppController;
import com.vallevel.standard.service.controller.api.CourseBookController;
import com.vallevel.standard.service.controller.api.DownProgressController;
import com.vallevel.standard.service.controller.api.LoginController;
import com.vallevel.standard.service.controller.api.ProfileController;
import com.vallevel.standard.service.controller.api.QuestionController;
import com.vallevel.standard.service.controller.api.SchoolController;
import com.vallevel.standard.service.controller.api.SessionController;
import com.vallevel.standard.service.controller.api.StudentController;
import com.vallevel.standard.service.controller.api.TagController;
import com.vallevel.standard.service.controller.web.ContentController;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.PersistentCookieStore;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.config.ACRAConfigurationException;
import org.acra.config.ConfigurationBuilder;
import org.acra.sender.HttpSender;
import org.androidannotations.api.builder.ActivityIntentBuilder;

public class EQLApplication
        extends Application {
    /**
     * Set by the constructor, so once Android creates the Application every getInstance() call
     * returns that same object.
     */
    static EQLApplication instance;
    /**
     * Offline flag restored from the "SystemSetting" preferences; this is separate from the static
     * offlineMode that getModel, getPort and getHostForContext read.
     */
    private boolean offline;
    private String userName;
    private String password;
    private String school;
    private String role;

    private DomainData domainData;
    private ZoomSession zoomSession;

    public EQLApplication() {
        // The running Application is the instance every getInstance() caller shares.
        instance = this;
    }


    /**
     * Makes a ".temp_tmp" folder under the app storage path, gives the image cache an unlimited
     * disk cache there plus a weak-reference memory cache, and initialises the library's singleton
     * loader with that config. The same singleton is returned, so a second call re-runs init on
     * it.
     */
    static ImageLoader createImageLoader(Context context) {
        String app_dir = CoreUtils.getStoragePath(context) + "/.temp_tmp";
        new File(app_dir).mkdirs();

        File basePath = StorageUtils.getOwnCacheDirectory(context, app_dir);
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(CoreUtils.getImageOptionsBuilder().build())
                .discCache(new UnlimitedDiscCache(basePath))
                .memoryCache(new WeakMemoryCache()).build();
        ImageLoader magager = ImageLoader.getInstance();
        magager.init(config);
        return magager;
    }

    /**
     * Returns the shared list from loadRegionNames, so callers get the same list object, not a
     * copy.
     */
    public static List<String> getRegionNames() {
        return loadRegionNames();
    }

    /**
     * An index below zero or past the end falls back to the first region: with four regions,
     * getRegionName(7) returns "United States".
     */
    public static String getRegionName(int selectedModel) {
        List<String> items = loadRegionNames();
        if (selectedModel < 0 || selectedModel >= items.size())
            selectedModel = 0;

        return items.get(selectedModel);
    }

    /**
     * The order cloud, hotspot, custom defines the index that getHotspotSourceName and
     * getHotspotSourceSimpleName use.
     */
    public static String[] getHotspotSourceNames(Context context) {
        String[] items = new String[]{
                context.getString(R.string.setting_hs_source_cloud),
                context.getString(R.string.setting_hs_source_hotspot),
                context.getString(R.string.setting_hs_source_custom),
        };
        return items;
    }

    public static String getHotspotSourceName(Context context, int selectedModel) {
        String[] items = new String[]{
                context.getString(R.string.setting_hs_source_cloud),
                context.getString(R.string.setting_hs_source_hotspot),
                context.getString(R.string.setting_hs_source_custom),
        };
        // Out-of-range indexes fall back to index 0, the cloud label.
        if (selectedModel < 0 || selectedModel >= items.length)
            selectedModel = 0;

        return items[selectedModel];
    }

    public static String getHotspotSourceSimpleName(Context context, int selectedModel) {
        String[] items = new String[]{
                context.getString(R.string.setting_hs_source_cloud_simple),
                context.getString(R.string.setting_hs_source_hotspot_simple),
                context.getString(R.string.setting_hs_source_custom_simple),
        };
        // Same fallback as getHotspotSourceName, but it uses the short label strings.
        if (selectedModel < 0 || selectedModel >= items.length)
            selectedModel = 0;

        return items[selectedModel];
    }

    /**
     * Built lazily by loadRegionNames; the positions 0 to 3 are the region indexes that onCreate
     * stores in ServerConfig.retryCount.
     */
    private static List<String> regionNames;

    /**
     * Builds the list on first call and reuses it afterwards; getHostMap keys its hosts by these
     * same names.
     */
    private static List<String> loadRegionNames() {
        if (regionNames == null) {
            regionNames = new ArrayList<>();
            regionNames.add("United States");
            regionNames.add("China");
            regionNames.add("Europe");
            regionNames.add("Africa");
        }
        return regionNames;
    }

    /**
     * Keys are region display names. An unknown key, such as "Mars", falls back to the first
     * region name, so the result is the host for "United States".
     */
    public static String getHostForRegion(String key) {
        HashMap<String, String> items = getHostMap();
        if (!items.containsKey(key)) {
            List<String> keys = loadRegionNames();
            key = keys.get(0);
        }
        return items.get(key);
    }


    public static void setOpenLiveSetting(Context context, boolean ok) {
        // Stored in the "sharedKeyApplication" preference file under the open-live key; apply()
        // writes in the background.
        SharedPreferences sharedPreferences = context.getSharedPreferences("sharedKeyApplication", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("sharedKeyApplicationOpenLive", ok).apply();
    }

    public static void logInfo(String tag, String message) {
        // Substitutes the text "unknown error" so a null message never reaches Log.i.
        Log.i(tag, message == null ? "unknown error" : message);
    }

    public static int getDownloadStatus(Context context, long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).query(query);
        // Returns -1 when no download row matches the id; otherwise it returns the DownloadManager
        // status column value.
        int status = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) : -1;
        cursor.close();
        return status;
    }

    /**
     * Looks up the local file of the finished download and opens the package installer on it. It
     * returns true only when the file exists and the activity was started. A missing row, a
     * missing file or any exception gives false.
     */
    public static boolean installDownloadedApk(Context context, long downloadId) {
        try {
            boolean started = true;
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            String fileName = null;
            if (cursor != null && cursor.moveToFirst()) {
                fileName = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath();
            }
            cursor.close();
            if (fileName != null && new File(fileName).exists()) {
                Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? downloadManager.getUriForDownloadedFile(downloadId)
                        : Uri.parse("file://" + fileName);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // NEW_TASK is needed because the context may not be an Activity; the read grant
                // lets the installer open the content URI.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
                return started;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static long getVersionUpdateId(Context context) {
        // Returns -1 when no update download id has been stored in the "versionUpdate"
        // preferences.
        return context.getSharedPreferences("versionUpdate", Context.MODE_PRIVATE).getLong("versionUpdateId", -1L);
    }

    public static String getWifiGateway(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Returns an empty string when Wi-Fi is off; otherwise it formats the DHCP gateway with
        // intToIp.
        if (wifiManager.isWifiEnabled()) {
            return intToIp(wifiManager.getDhcpInfo().gateway);
        }
        return "";
    }

    // Writes the bytes lowest first, matching the byte order DhcpInfo uses
    private static String intToIp(int value) {
        // Example: gateway 0x0101A8C0 gives bytes [01, 01, A8, C0]; reading them from the end
        // yields 192.168.1.1.
        byte[] bytes = intToBytes(value);
        String ip = "";
        for (int index = bytes.length - 1; index >= 0; index--) {
            // Masking with 0xff turns the signed byte into 0 to 255, so 0xC0 prints as 192, not
            // -64.
            ip = ip + (bytes[index] & 0xff);
            if (index > 0) {
                ip = ip + ".";
            }
        }
        return ip;
    }

    private static byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        for (int index = 0; index < 4; index++) {
            // Fills the array most significant byte first: index 0 takes bits 24 to 31 and index 3
            // takes bits 0 to 7.
            bytes[index] = (byte) (value >>> (bytes.length - 1 - index) * 8 & 0xff);
        }
        return bytes;
    }

    public static boolean isNetworkAvailable(Context context) {
        // Test mode always reports no network, whatever the device connectivity is.
        if (getInstance().isTestMode()) {
            return false;
        }
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }


    private static HashMap<String, String> hostByRegion;

    /**
     * Built once and keyed by region name. The first and third regions share one host, and the
     * second and fourth regions have the hosts that onCreate also assigns to ServerConfig.domain.
     */
    private static HashMap<String, String> getHostMap() {
        if (hostByRegion == null) {
            List<String> item = loadRegionNames();
            hostByRegion = new HashMap<>();
            hostByRegion.put(item.get(0), "www.region-server.example");
            hostByRegion.put(item.get(1), "cn.region-server.example");
            hostByRegion.put(item.get(2), "www.region-server.example");
            hostByRegion.put(item.get(3), "af.region-server.example");
        }
        return hostByRegion;
    }

    public String getBaseUrl() {
        String host = getHost();
        return getProtocol(host) + host + ":" + adjustPort(host, getDefaultPort()) + "/";
    }

    private List<Localization> pendingItems;
    private List<Object> pendingObjects;
    private String defaultHost;
    private String host;
    private String port;
    private int model;
    private int select;
    private String serverUrl;
    /**
     * addActivity keeps this list free of duplicates.
     */
    private List<Activity> activityStack = new LinkedList<Activity>();
    private Activity currentActivity;
    /**
     * Created on first addStartedActivity; it may hold the same activity more than once, and
     * finishActivities walks it.
     */
    private List<Activity> startedActivities;
    private EPubActivity epubActivity;
    /**
     * Starts as an empty profile rather than null; getUserInfo rebuilds it if it is later set to
     * null.
     */
    private UserProfile3 userInfo = UserProfile3.getEmptyData();
    /**
     * Default school settings; setSession can replace them with null, and getSession then
     * recreates the default.
     */
    private SchoolSettings session = SchoolSettings.createDefault();
    private ColorScheme appConfig = new ColorScheme();
    private List<Controller> controllers;
    private String sessionHost;
    private PersistentCookieStore cookieStore;
    private boolean rememberMe;
    private boolean keepRememberMeOnLogout;
    private boolean appEnabled;

    /**
     * Defaults to true and is set again in onCreate; setNeedContractPermission changes it.
     */
    private boolean needContractPermission = true;
    private boolean canSetting;
    private String commonProfile;
    private String androidVersionProfile;
    private boolean canChangeLanguage = false;
    private boolean canDownloadFileFromWeb = false;

    /**
     * Returns overridePort when an override is enabled and non-empty, otherwise the stored port
     * field.
     */
    public String getEffectiveHost() {
        if (overrideEnabled && !TextUtils.isEmpty(overridePort))
            return overridePort;
        return port;
    }

    /**
     * Protected so a subclass can supply a different login screen builder; createLoginIntent goes
     * through here.
     */
    protected ActivityIntentBuilder ActivityIntentBuilder(Context context) {
        return LoginByUserActivity_v3_.intent(context);
    }


    public int getModel() {
        // Offline mode (the static flag) forces model 2 regardless of the stored value;
        // getStoredModel reads the raw field.
        if (isOfflineMode()) {
            return 2;
        }
        return model;
    }

    public String getHost() {
        // A host set with setDefaultHost takes precedence; while it is null the host comes from
        // ServerConfig.
        return defaultHost == null ? ServerConfig.getHost() : defaultHost;
    }

    public String getConfiguredHost() {
        return host;
    }

    /**
     * Port "80" returns the bare host. Any other port appends the default port "8882", not the
     * port that was read.
     */
    public String getHostWithPort() {
        String defaultPort = getDefaultPort();
        String port = getPort();
        if ("80".equals(port))
            return getHost();
        return getHost() + ":" + defaultPort;
    }


    public String getDefaultPort() {
        return "8882";
    }

    public String getPort() {
        // In offline mode the default port "8882" is used; otherwise the port comes from
        // getEffectiveHost, so an enabled override port wins.
        if (isOfflineMode())
            return getDefaultPort();
        return getEffectiveHost();
    }

    public String getConfiguredPort() {
        return port;
    }

    public int getStoredModel() {
        return model;
    }

    public String getConfiguredBaseUrl() {
        String host = getConfiguredHost();
        String port = getConfiguredPort();
        return getProtocol(host) + host + ":" + adjustPort(host, port) + "/";
    }

    public int getSelect() {
        return select;
    }

    public UserProfile3 getUserInfo() {
        // Recreates an empty profile so callers such as getAccessToken never receive null.
        if (userInfo == null)
            userInfo = UserProfile3.getEmptyData();
        return userInfo;
    }

    /**
     * Returns the Application registered by the constructor. Only when none exists yet does it
     * make a plain instance, which lacks the setup done in onCreate.
     */
    public static synchronized EQLApplication getInstance() {
        if (instance == null) {
            instance = new EQLApplication();
        }
        return instance;
    }


    /**
     * Creates the fourteen controllers, including both the api and web AccountController classes.
     * It hands them to Utils in one call once the list is complete, and calling it again replaces
     * the list.
     */
    public void initControllers() {
        controllers = new ArrayList<>();
        AccountController accountController = new AccountController();
        controllers.add(accountController);

        AnswerController answerController = new AnswerController();
        controllers.add(answerController);

        AppController appController = new AppController();
        controllers.add(appController);

        CourseBookController bookController = new CourseBookController();
        controllers.add(bookController);

        DownProgressController downProgressController = new DownProgressController();
        controllers.add(downProgressController);

        LoginController loginController = new LoginController();
        controllers.add(loginController);

        ProfileController profileController = new ProfileController();
        controllers.add(profileController);

        QuestionController questionController = new QuestionController();
        controllers.add(questionController);

        SchoolController schoolController = new SchoolController();
        controllers.add(schoolController);

        SessionController sessionController = new SessionController();
        controllers.add(sessionController);

        StudentController studentController = new StudentController();
        controllers.add(studentController);

        TagController tagController = new TagController();
        controllers.add(tagController);

        com.vallevel.standard.service.controller.web.AccountController webAccountController = new com.vallevel.standard.service.controller.web.AccountController();
        controllers.add(webAccountController);

        ContentController contentController = new ContentController();
        controllers.add(contentController);
        Utils.registerControllers(controllers);
    }


    /**
     * Copies saved server and login settings into the application. Each default comes from
     * ServerConfig: the host from ServerConfig.domain, the select index from
     * ServerConfig.retryCount, and remember-me from ServerConfig.sdCardMode. onCreate therefore
     * sets the region values on ServerConfig before calling this.
     */
    void restoreSettings() {
        SharedPreferences preferences = this.getSharedPreferences("SystemSetting", MODE_PRIVATE);
        String host = preferences.getString("SystemSetting_Host", ServerConfig.domain);
        // Port "80" is the default, and adjustPort turns it into 443 for public hosts when URLs
        // are built.
        String port = preferences.getString("SystemSetting_Port", "80");
        boolean offline = preferences.getBoolean("SystemSetting_Offline", false);
        int model = preferences.getInt("SystemSetting_Model", 0);
        int select = preferences.getInt("SystemSetting_Select", ServerConfig.retryCount);

        getInstance().setHost(host);
        getInstance().setPort(port);
        getInstance().setOffline(offline);
        getInstance().setModel(model);
        getInstance().setSelect(select);

        // Login details come from a separate "LoginInfo" file; missing strings become empty
        // strings, not null.
        SharedPreferences userPreferences = this.getSharedPreferences("LoginInfo", MODE_PRIVATE);
        String userName = userPreferences.getString("UserName", "");
        String password = userPreferences.getString("Password", "");
        String school = userPreferences.getString("School", "");
        String role = userPreferences.getString("Role", "");
        boolean isRemember = userPreferences.getBoolean("IsRemember", ServerConfig.sdCardMode);

        getInstance().setUserName(userName);
        getInstance().setPassword(password);
        getInstance().setSchool(school);
        getInstance().setRole(role);

        getInstance().setRememberMe(isRemember);
    }

    private String overrideHost;
    private String overridePort;
    private boolean allowCheckVersion;

    public boolean isAllowCheckVersion() {
        return allowCheckVersion;
    }

    public boolean isLoggedIn() {
        // Reports the session's business flag; with no session it reports not logged in.
        if (session != null) {
            return session.isBusiness();
        }

        return false;
    }

    public boolean isCanDownloadFileFromWeb() {
        return canDownloadFileFromWeb;
    }

    public boolean isCanSetting() {
        return canSetting;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public boolean isLocalUser() {
        // With no profile the user counts as local.
        if (userInfo != null)
            return userInfo.isLocalUser();

        return true;
    }

    public boolean isKeepRememberMeOnLogout() {
        return keepRememberMeOnLogout;
    }

    public boolean isRestricted() {
        return false;
    }

    public static boolean isPublicHost(String host) {
        if (host == null || host.equals(""))
            return false;
        if (host.startsWith("10.") || host.startsWith("192.168.")
                || host.startsWith("127."))
            return false;

        if (host.startsWith("172.")) {
            String[] items = host.split("\\.");
            if (items.length == 4) {
                int index = 0;
                try {
                    index = Integer.parseInt(items[1]);
                } catch (Exception ex) {
                }
                if (index >= 16 && index <= 31)
                    return false;
            }
        }

        return true;
    }

    /**
     * Static, so the flag is shared by every instance and survives a new instance made by
     * getInstance.
     */
    private static boolean offlineMode;

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public boolean isAllowLiveMode() {
        // Reads canOpenSettings, which setCanOpenSettings controls and which starts as true.
        return canOpenSettings;
    }


    public boolean isOverrideEnabled() {
        return overrideEnabled;
    }

    /**
     * Combines the override host (or the configured host) with the effective port, so it follows
     * whatever setOverride set.
     */
    public String getOverrideBaseUrl() {
        String host = getOverrideOrHost();
        String port = getEffectiveHost();
        return getProtocol(host) + host + ":" + adjustPort(host, port) + "/";
    }


    /**
     * Offline mode uses getHost, the default or ServerConfig host. Otherwise an enabled, non-empty
     * override host wins over the configured host. The result depends only on these fields, not on
     * the arguments.
     */
    public String getHostForContext(boolean checkOffline, Context context) {
        if (isOfflineMode())
            return getHost();
        return getOverrideOrHost();
    }

    public String getBaseUrlForContext(Context context) {
        String host = getEffectiveHostName(context);
        String port = getPort();
        return getProtocol(host) + host + ":" + adjustPort(host, port) + "/";
    }

    /**
     * Port "80" is left out of the result; any other port from getPort is appended after a colon.
     */
    public String getHostWithPortForContext(Context context) {
        String port = getPort();
        if ("80".equals(port))
            return getEffectiveHostName(context);
        return getEffectiveHostName(context) + ":" + getPort();
    }

    public String getEffectiveHostName(Context context) {
        return getHostForContext(isOffline(), context);
    }


    public ActivityIntentBuilder createLoginIntent(Context context) {
       return ActivityIntentBuilder(context);
    }


    public void reset() {

    }


    public void addActivity(Activity activity) {
        // Skips an activity already in the list, so repeated calls do not duplicate it.
        if (!activityStack.contains(activity))
            activityStack.add(activity);
    }


    public void setEpubActivity(EPubActivity activity) {
        this.epubActivity = activity;
    }

    public void setSession(SchoolSettings session) {
        // Mirrors the session's offline permission into CoreUtils.allowOffline, resetting it to
        // false when the session is null.
        CoreUtils.allowOffline = session != null? session.isAllowOffline() : false;
        this.session = session;
    }

    public void setUserInfo(UserProfile3 userInfo, boolean offlineUser) {
        // The offline marker is written onto the given profile before storing it; a null profile
        // is stored as is.
        if (userInfo != null)
            userInfo.setOfflineUser(offlineUser);
        this.userInfo = userInfo;
    }

    public void setZoomSession(ZoomSession session) {
        // Copies the current web-download flag into the session when it is set; later changes to
        // the flag do not reach a session already stored.
        if (session != null) {
            session.setCanDownloadFileFromWeb(canDownloadFileFromWeb);
        }
        this.zoomSession = session;
    }

    public void setAppConfig(ColorScheme appConfig) {
        this.appConfig = appConfig;
    }

    public void setDomainData(DomainData domainData) {
        this.domainData = domainData;
    }

    public void setCookieStore(PersistentCookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    public void setPendingItems(List<Localization> pendingItems) {
        this.pendingItems = pendingItems;
    }

    public void setAppEnabled(boolean valid) {
        this.appEnabled = valid;
    }

    public boolean isRememberMe() {
        return rememberMe;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with LanguageHelper before the Application uses it; MultiDex must
        // then be installed before any class from a secondary dex is loaded.
        super.attachBaseContext(LanguageHelper.attachBaseContext(base));
        MultiDex.install(this);
    }


    /**
     * Sends crash reports silently as JSON to "api/pad/log" under the base URL. The URL is built
     * from the host and port that restoreSettings loaded, so onCreate calls this after it.
     */
    public void initAcra() {
        try {

            ACRA.init(this, new ConfigurationBuilder(this)
                    .setSendReportsInDevMode(true)
                    .setResToastText(R.string.crash_toast_text)
                    .setResDialogText(R.string.crash_dialog_text)
                    .setReportingInteractionMode(ReportingInteractionMode.SILENT)
                    .setReportType(HttpSender.Type.JSON)
                    .setFormUri(getInstance().getBaseUrlForContext(null) + "api/pad/log")
                    .build());
        } catch (ACRAConfigurationException e) {
            e.printStackTrace();
        }
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void addStartedActivity(Activity activity) {
        // The list is created on first use, and every call appends, even for an activity already
        // listed.
        if (startedActivities == null) {
            startedActivities = new ArrayList<Activity>();
        }
        startedActivities.add(activity);
    }

    public void setOverride(String overrideHost, String overridePort) {
        // Enables the override first, then stores the values, so getOverrideOrHost and
        // getEffectiveHost pick them up right away.
        setOverrideEnabled(true);
        this.overrideHost = overrideHost;
        this.overridePort = overridePort;
    }

    public void setPendingObjects(List<Object> pendingObjects) {
        this.pendingObjects = pendingObjects;
    }

    private boolean testMode = false;

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }


    public void setSessionHost(String sessionHost) {
        this.sessionHost = sessionHost;
    }

    public void setOfflineMode(boolean offlineMode) {
        EQLApplication.offlineMode = offlineMode;
    }

    public boolean isAppEnabled() {
        return appEnabled;
    }

    public void finishActivities() {
        if (startedActivities != null) {
            // Each activity is finished in turn; an exception from one is swallowed so the rest
            // still get finished.
            for (Activity activity : startedActivities) {
                try {
                    activity.finish();
                } catch (Exception ex) {

                }
            }
        }
    }

    public void setPassword(String password) {
        this.password = password;
    }


    private boolean canOpenSettings = true;

    public void setCanOpenSettings(boolean canOpenSettings) {
        this.canOpenSettings = canOpenSettings;
    }

    public String getAndroidVersionProfile() {
        return androidVersionProfile;
    }

    public void setRole(String role) {
        this.role = role;
    }

    private boolean overrideEnabled = false;

    public void setOverrideEnabled(boolean overrideEnabled) {
        this.overrideEnabled = overrideEnabled;
        // Disabling clears both override values to empty strings, so re-enabling later without
        // setOverride falls back to the configured host and port.
        if (!this.overrideEnabled) {
            overrideHost = "";
            this.overridePort = "";
        }
    }


    public ColorScheme getAppConfig() {
        // Recreates a default color scheme if it was set to null.
        if (appConfig == null)
            appConfig = new ColorScheme();
        return appConfig;
    }

    public String getAcceptLanguage(Context context) {
        // The locale is read from the given context's Application, not from this object.
        EQLApplication application = (EQLApplication) context.getApplicationContext();
        Locale locale = application.getAppConfigurationLocale();
        String q = "0.5";
        // Example: locale zh_TW gives "zh-TW,zh;q=0.5"; the language is repeated as a fallback
        // with weight 0.5.
        return String.format("%1$s-%2$s,%1$s;q=%3$s", locale.getLanguage(), locale.getCountry(), q);
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setRememberMe(boolean rememberMe) {
        this.rememberMe = rememberMe;
    }


    private static ImageLoader imageLoader;

    public ImageLoader getImageLoader(Context context) {
        // Created lazily here; in the main process onCreate has usually built it already.
        if (imageLoader == null) {
            imageLoader = createImageLoader(context);
        }
        return imageLoader;
    }

    public String getCommonProfile() {
        return commonProfile;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public Locale getAppConfigurationLocale() {
        // Delegates to LanguageHelper with this Application as context.
        return LanguageHelper.getAppConfigurationLocale(this);
    }

    public String getLanguageSuffix(Context context) {
        // A null context yields no suffix.
        if (context == null)
            return "";
        Locale locale = LanguageHelper.getAppConfigurationLocale(context);

        String fileSuffix = "";
        try {
            String lan = locale.getLanguage().toLowerCase();
            String country = locale.getCountry().toLowerCase();

            // Only Chinese gets a suffix: zh with country tw gives "-zh-rTW", any other zh gives
            // "-zh", and every other language gives an empty suffix.
            if (lan.equals("zh")) {
                if (country.equals("tw")) {
                    fileSuffix = "-zh-rTW";
                } else {
                    fileSuffix = "-zh";
                }
            }
        } catch (Exception ex) {

        }
        return fileSuffix;
    }

    public List<Localization> getPendingItems() {
        // Lazily creates an empty list, so callers can add to the result without a null check.
        if (pendingItems == null)
            pendingItems = new ArrayList<Localization>();
        return pendingItems;
    }

    public void setDefaultHost(String defaultHost) {
        this.defaultHost = defaultHost;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }


    private boolean needCheckSdCard = true;

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(String port) {
        this.port = port;
    }

    protected void initChildApplication() {
        // Runs after onCreate sets its defaults, so these values win: canChangeLanguage ends true
        // even though onCreate sets it false. A subclass can override this method to change the
        // flags.
        setCanDownloadFileFromWeb(false);
        setCanChangeLanguage(true);
        setNeedCheckSDCard(true);
    }

    public boolean isCanChangeLanguage() {
        return canChangeLanguage;
    }

    protected boolean isMainProgress() {
        // The main process carries the package name of the app it runs in.
        return isMainProgressByName(getPackageName());
    }

    protected boolean isMainProgressByName(String packageName) {
        // Delegates to CoreUtils with the given package name.
        return CoreUtils.isProcessRunning(this, packageName);
    }

    public boolean isNeedCheckSDCard() {
        return needCheckSdCard;
    }

    public DomainData getDomainData() {
        return domainData;
    }


    public ZoomSession getZoomSession() {
        return zoomSession;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the chosen app language after a system configuration change, then broadcasts
        // the app configuration.
        LanguageHelper.attachBaseContext(this);
        BroadcastManager.sendAppConfig(this);
    }

    @Override
    public void onCreate() {
        int pid = android.os.Process.myPid();
        Log.d("ApplicationCreate", "pending:" + pid);
        // The setup below runs only in the main process; other processes of the app still run
        // FeatureFlags, LanguageHelper and super.onCreate.
        if (isMainProgress()) {
            Log.d("ApplicationCreate", "begin:" + pid);
            allowCheckVersion = true;
            keepRememberMeOnLogout = false;
            appEnabled = true;

            canSetting = true;
            androidVersionProfile = "AndroidVersionV2";
            commonProfile = "EqlAppConfig";


            needContractPermission = true;
            canChangeLanguage = false;
            needCheckSdCard = true;
            canDownloadFileFromWeb = false;

            // Called after the defaults above so that child values replace them.
            initChildApplication();

            // Picks a region index from the time zone. Example: "Asia/Shanghai" gives 1 and
            // "Africa/Lagos" gives 3; other zones keep index 0 and leave ServerConfig unchanged.
            // Indexes 1 and 3 match the region list positions whose hosts match the domains set
            // here.
            String id = TimeZone.getDefault().getID().toLowerCase();
            int select = 0;
            if (id.equalsIgnoreCase("asia/shanghai")) {
                select = 1;
                ServerConfig.domain = "cn.region-server.example";
                ServerConfig.retryCount = select;
            } else if (id.startsWith("africa/"))
            {
                select = 3;
                ServerConfig.domain = "af.region-server.example";
                ServerConfig.retryCount = select;

            }

            // Must follow the time-zone step, because restoreSettings uses ServerConfig.domain and
            // retryCount as defaults when nothing is saved. initAcra then needs the restored host.
            restoreSettings();
            initAcra();
            imageLoader = createImageLoader(this);
            initControllers();
        }
        FeatureFlags.init(this);
        LanguageHelper.initAppLanguageWithO(this);
        super.onCreate();
    }

    public PersistentCookieStore getCookieStore() {
        return cookieStore;
    }

    public String getSessionHost() {
        return sessionHost;
    }



    public List<Object> getPendingObjects() {
        // Lazily creates an empty list, the same as getPendingItems.
        if (pendingObjects == null)
            pendingObjects = new ArrayList<Object>();
        return pendingObjects;
    }

    public void resetCookieStore(Context context) {
        // Builds a new cookie store on the given context, empties it and makes it the current
        // store.
        PersistentCookieStore store = new PersistentCookieStore(context);
        store.clear();
        cookieStore = store;
    }

    public EPubActivity getEpubActivity() {
        return epubActivity;
    }

    public ImageLoader getImageLoaderInstance() {
        return imageLoader;
    }

    /**
     * Any exception, such as the loader not being created yet, is printed and ignored.
     */
    public static void ClearImageCache() {
        try {
            EQLApplication application = EQLApplication.getInstance();
            ImageLoader imageLoader = application.getImageLoaderInstance();
            imageLoader.clearDiskCache();
            imageLoader.clearMemoryCache();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String getProtocol(String host) {
        // Public hosts, per isPublicHost, use https; private, loopback or empty hosts use http.
        return EQLApplication.isPublicHost(host) ? "https://" : "http://";
    }

    private String adjustPort(String host, String port) {
        // Only a public host with port "80" becomes "443"; any other port, or any private host,
        // keeps the given port.
        return (EQLApplication.isPublicHost(host) && "80".equalsIgnoreCase(port)) ? "443" : port;
    }

    public String getPassword() {
        return password;
    }

    public String getRole() {
        // Stores an empty string in place of null so later calls return the same value.
        if (role == null)
            role = "";
        return role;
    }

    public String getOverrideOrHost() {
        // Falls back to the configured host when the override is off or its host is empty.
        return overrideEnabled && !TextUtils.isEmpty(overrideHost)
                ? overrideHost
                : host;
    }

    public String getSchool() {
        // Stores an empty string in place of null, the same as getRole.
        if (school == null)
            school = "";
        return school;
    }

    public String getUserName() {
        return userName;
    }

    public void setBaseCookie(PersistentCookieStore cookieStore) {
        getInstance().setCookieStore(cookieStore);
    }

    public void setBaseCookie(String sessionHost) {
        getInstance().setSessionHost(sessionHost);
    }

    public void setBaseUserInfo(String userInfo) {
        UserProfile3 user;
        try {
            GsonBuilder gsonb = new GsonBuilder();
            gsonb.excludeFieldsWithoutExposeAnnotation();
            user = gsonb.create().fromJson(userInfo, UserProfile3.class);
        } catch (Exception err) {
            user = new UserProfile3();
        }

        getInstance().setUserInfo(user, false);
    }

    public void setCanChangeLanguage(boolean canChangeLanguage) {
        this.canChangeLanguage = canChangeLanguage;
    }

    public void setCanDownloadFileFromWeb(boolean canDownloadFileFromWeb) {
        this.canDownloadFileFromWeb = canDownloadFileFromWeb;
    }

    public void setCanSetting(boolean canSetting) {
        this.canSetting = canSetting;
    }

    public void setCommonProfile(String commonProfile) {
        this.commonProfile = commonProfile;
    }

    public void setLogoutNotCancelRememberMe(boolean logoutNotCancelRememberMe) {
        this.keepRememberMeOnLogout = logoutNotCancelRememberMe;
    }

    public void setNeedCheckSDCard(boolean needCheckSDCard) {
        this.needCheckSdCard = needCheckSDCard;
    }

    public void setNeedContractPermission(boolean needContractPermission) {
        this.needContractPermission = needContractPermission;
    }

    public void setSharedPreference(String host) {
        setSharedPreference(host, "80");
    }

    public void setSharedPreference(String host, String port) {
        // Besides saving the server, this turns off settings access and version checks and clears
        // both profile names before saving.
        canSetting = false;
        allowCheckVersion = false;
        keepRememberMeOnLogout = false;
        androidVersionProfile = "";
        commonProfile = "";

        setSharedPreferenceSimple(host, port);
    }

    public void setSharedPreferenceSimple(String host, String port) {
        SharedPreferences preferences = getSharedPreferences("SystemSetting", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("SystemSetting_Host", host);
        editor.putString("SystemSetting_Port", port);
        // commit() writes synchronously, so the saved host and port are on disk before the
        // in-memory values change.
        editor.commit();

        EQLApplication.getInstance().setHost(host);
        EQLApplication.getInstance().setPort(port);

        // Recomputed from the new host and port, so serverUrl reflects this save.
        serverUrl = EQLApplication.getInstance().getBaseUrlForContext(this);
    }

    public void setAllowCheckVersion(boolean allowCheckVersion) {
        this.allowCheckVersion = allowCheckVersion;
    }

    public void setAndroidVersionProfile(String androidVersionProfile) {
        this.androidVersionProfile = androidVersionProfile;
    }

    public SchoolSettings getSession() {
        // Recreates default settings if setSession stored null, so callers never get null.
        if (session == null) {
            session = SchoolSettings.createDefault();
        }
        return session;
    }

    public String getAccessToken() {
        // Goes through getUserInfo, so there is always a profile to read the token from.
        return getUserInfo().getToken();
    }

    public String getSchoolLogo() {
        // Returns an empty string when no session is stored.
        if (session != null) {
            return session.getLogo();
        }
        return "";
    }

}
