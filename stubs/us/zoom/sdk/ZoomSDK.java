// Stand-in for us.zoom.sdk.ZoomSDK (Zoom Meeting SDK): a plain SDK with no video service behind it. initialize
// reports success to its listener; login and logout answer the authentication listeners with 0 (success).
// All answers come on the main thread, as the SDK's do.
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ZoomSDK {
    private static ZoomSDK instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MeetingService meetingService = new MeetingService();
    private final MeetingSettingsHelper meetingSettingsHelper = new MeetingSettingsHelper();
    private final List<ZoomSDKAuthenticationListener> authListeners = new CopyOnWriteArrayList<>();
    private volatile boolean initialized;
    private volatile boolean loggedIn;

    public static synchronized ZoomSDK getInstance() {
        if (instance == null) {
            instance = new ZoomSDK();
        }
        return instance;
    }

    public void initialize(Context context, String appKey, String appSecret, String domain,
                           final ZoomSDKInitializeListener listener) {
        // The key, secret and domain are ignored and success is reported every time, whereas the
        // real SDK checks them with Zoom's servers and reports an error code for bad ones.
        initialized = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onZoomSDKInitializeResult(0, 0);
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public int loginWithZoom(String userName, String password) {
        // Any user name and password log in here, because neither is checked, unlike in the real
        // SDK.
        loggedIn = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZoomSDKAuthenticationListener listener : authListeners) {
                    listener.onZoomSDKLoginResult(0);
                }
            }
        });
        return 0;
    }

    public void logoutZoom() {
        loggedIn = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ZoomSDKAuthenticationListener listener : authListeners) {
                    listener.onZoomSDKLogoutResult(0);
                }
            }
        });
    }

    public MeetingService getMeetingService() {
        return meetingService;
    }

    public MeetingSettingsHelper getMeetingSettingsHelper() {
        return meetingSettingsHelper;
    }

    public void addAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        if (!authListeners.contains(listener)) {
            authListeners.add(listener);
        }
    }

    public void removeAuthenticationListener(ZoomSDKAuthenticationListener listener) {
        authListeners.remove(listener);
    }
}
