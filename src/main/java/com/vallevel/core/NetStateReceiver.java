/*
 * Reacts to connectivity-change broadcasts by running an OfflineSyncTask on a new background
 * thread, and defines the package-scoped action used to broadcast offline status changes. Each
 * matching broadcast starts another thread.
 */
package com.vallevel.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class NetStateReceiver extends BroadcastReceiver {

    public static void startNetworkCheck(Context context) {
        OfflineSyncTask runnable = new OfflineSyncTask(context);
        new Thread(runnable).start();
    }

    public static String getOfflineStatusAction(Context context) {
        // For a package named a.b the action is a.b.offlineStatusChanged.
        return context.getPackageName() + ".offlineStatusChanged";
    }

    public static void sendOfflineStatusBroadcast(Context context) {
        Intent intent = new Intent(getOfflineStatusAction(context));
        context.sendBroadcast(intent);
    }

    static final Object lock= new Object();

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Only connectivity changes start a check; other actions are ignored.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            startNetworkCheck(context);
        }
    }
}
