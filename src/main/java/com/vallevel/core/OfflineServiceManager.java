/*
 * Checks the server connection and, when asked, starts a local offline service, reporting the
 * outcome through ConnectCallback. checkConnection sends a non-retrying GET to api/client/connect
 * and hands the reply to PostingResponseHandler. startOfflineIfIdle then launches the service,
 * waits for a launch already in progress, or reports failure at once. The instance flags starting,
 * succeeded and finished carry state from the launch to NotifyResultTask, while the static running
 * flag is shared by every instance.
 */
package com.vallevel.core;

import android.content.Context;
import android.os.Handler;

import com.vallevel.standard.service.api.EQLServiceUtils;

public class OfflineServiceManager {

    boolean finished = false;
    /**
     * Set to true just before StartOfflineService and reset by OfflineStartListener;
     * NotifyResultTask stays silent while it is true.
     */
    boolean starting = false;
    boolean succeeded = false;
    boolean offlineMode = false;
    int timeout = 60 * 1000;
    Context context = null;
    /**
     * Built on the context's main looper, so every task posted through it runs on the main thread.
     */
    Handler handler = null;


    /**
     * Static, so it is shared by all managers; it is set in startOfflineIfIdle and cleared by
     * NotifyResultTask.
     */
    static boolean running = false;

    public OfflineServiceManager(Context ctx) {
        this(ctx, false, 60 * 1000);
    }
    public OfflineServiceManager(final Context ctx, boolean offline, int tm) {
        offlineMode = offline;
        context = ctx;
        timeout = tm;
        handler = new Handler(ctx.getMainLooper());
    }

    public interface ConnectCallback {
        void Success();
        void Failed();
    }

    public void connect(ConnectCallback callback) {
        checkConnection(callback, false);
    }

    public void checkConnection(ConnectCallback callback, final boolean withOffline) {
        String action = "api/client/connect";
        String url = ServerConfig.baseUrl + action;
        ApiRequest builder = new OfflineRequestBuilder(false, context, offlineMode);
        builder.setTimeout(timeout);
        // With retries off, a single failed attempt ends the check.
        builder.setRetryEnabled(false);
        builder.get(url, new PostingResponseHandler(this, callback, withOffline));
    }

    protected void setServerAddress(final String host, int centerPort) {
        handler.post(new SetServerAddressTask(this, host, centerPort));
    }

    public void startOffline(ConnectCallback callback) {
        checkConnection(callback, true);
    }

    /**
     * If no launch is running, this call sets the flag and launches the service. If a launch is
     * running and startWaiting is true, a background thread waits through WaitForReadyTask.
     * Otherwise a failure is posted to the handler.
     */
    void startOfflineIfIdle(ConnectCallback callback, boolean startWaiting) {
        if(!running) {
            running = true;
            launchOfflineService(callback);
        }
        else if(startWaiting) {
            new Thread(new WaitForReadyTask(this, callback)).start();
        }
        else {
            handler.post(new FailureNotifier(this, callback));
        }
    }

    void launchOfflineService(final ConnectCallback callback) {
        EQLServiceUtils utils = new EQLServiceUtils(context);
        utils.IsDebug = false;
        utils.LocalType = ServerConfig.lastOctet;
        utils.setCopyWebSiteListener(new CopyWebSiteProgressListener(this, callback));
        utils.setServiceStatusListener(new OfflineStartListener(this, utils, callback));
        utils.RegisterReceiver();
        String masterId = EQLApplication.getInstance().getConfiguredHost();
        String worker = EQLApplication.getInstance().getConfiguredPort();
        int model = EQLApplication.getInstance().getStoredModel();
        int option = EQLApplication.getInstance().getSelect();
        starting = true;
        utils.StartOfflineService(true, masterId, worker, model, option, "VallevelOffline");
    }

    void notifyResult(ConnectCallback callback) {
        handler.post(new NotifyResultTask(this, callback));
    }

}
