/*
 * Service whose work is keeping two receivers registered while it runs. One is a
 * BootBroadcastReceiver for connectivity and hotspot-state broadcasts; the other is a
 * HostValueReceiver for an action formed from the package name plus HttpService.hostStatusSuffix.
 * onCreate registers both and onDestroy unregisters them.
 */
package com.vallevel.standard.service.core;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import androidx.annotation.Nullable;

//网络变化监控服务
public class BootBroadcastService extends Service {
    BootBroadcastReceiver receiver;
    BroadcastReceiver controlReceiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //创建广播接收者
        receiver = new BootBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");

        //注册广播接收者接收当网络状态改变时系统发出的广播
        registerReceiver(receiver, filter);

        //创建自定义广播接收器
        controlReceiver = new HostValueReceiver(this);
        // The action string is the package name with the suffix appended, so it matches only
        // broadcasts built the same way.
        IntentFilter controlFilter = new IntentFilter(this.getPackageName() + HttpService.hostStatusSuffix);

        //注册广播接收者
        registerReceiver(controlReceiver, controlFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //注销广播接收器
        if (receiver != null)
            unregisterReceiver(receiver);

        if (controlReceiver != null)
            unregisterReceiver(controlReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int futureFlags = START_STICKY;
        return super.onStartCommand(intent, futureFlags, startId);
    }
}
