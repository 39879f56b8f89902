/*
 * Service that keeps a NetStateReceiver registered for connectivity changes from creation until
 * destruction, so network checks start on each change while it runs. onCreate registers the
 * receiver and clears OfflineServiceManager.running; onDestroy unregisters it.
 */
package com.vallevel.core;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class NetStateService extends Service {

    private boolean destroyed = false;
    private NetStateReceiver receiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns no interface; the service is used only in started form.
        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        receiver = new NetStateReceiver();
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        destroyed = false;
        OfflineServiceManager.running = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only if onCreate created it.
        if (receiver!=null) {
            unregisterReceiver(receiver);
        }

        destroyed = true;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        flags = START_STICKY;
        return super.onStartCommand(intent, flags, startId);
    }
}
