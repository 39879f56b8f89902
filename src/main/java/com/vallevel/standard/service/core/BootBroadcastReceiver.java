/*
 * Reacts to connectivity and Wi-Fi hotspot broadcasts by polling Utils.getIpAddress for an
 * address. It then refreshes the network state of the LoginWebActivity held by AppApplication, or
 * restarts HttpService when no activity was refreshed. A hotspot broadcast proceeds only for state
 * 13; other hotspot states return once polling is done.
 */
package com.vallevel.standard.service.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.vallevel.standard.service.activity.LoginWebActivity;
import com.vallevel.standard.service.common.Utils;

public class BootBroadcastReceiver extends BroadcastReceiver {
    private String savedToken;

    /**
     * 循环获取IP地址，首次 wifi dianpot 切换的时候会获取到空值，所以这里采用循环方式获取
     *
     * @param attempCount 尝试次数
     */
    private String pollUntilReady(int attempCount) {
        // Reads at most attempCount times, sleeping 500 ms after each null read except the last,
        // and returns the last value read, which may be null. With attempCount 6 and all reads
        // null, that is 6 reads and 5 sleeps, about 2.5 s of blocking, before returning null; with
        // attempCount 1 it makes one read and never sleeps.
        int count = 0;
        String token;

        do {
            token = Utils.getIpAddress();

            count++;
            Log.d("BroadcastReceiver", String.valueOf(count) + "/" + String.valueOf(attempCount) + ":" + (token == null ? "null" : token));

            if (count >= attempCount) {
                return token;
            }

            if (token == null) {
                try {
                    Thread.sleep(500);
                } catch (Exception ex) {
                }
            }
        } while (token == null);

        return token;
    }

    public void setSavedToken(String token) {
        // An empty string is stored as null, so it never matches a real address.
        savedToken = (token != null && token.equals("")) ? null : token;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean apStateChanged = action.equals("android.net.wifi.WIFI_AP_STATE_CHANGED");
        // A missing extra reads as 0, which then counts as a state other than 13.
        int wifiState = apStateChanged ? intent.getIntExtra("wifi_state", 0) : 0;
        // State 13 gets up to 6 attempts; every other broadcast gets a single read.
        String token = pollUntilReady(apStateChanged ? (wifiState == 13 ? 6 : 1) : 1);

        if (token == null)
            return;

        if (apStateChanged && wifiState != 13)
            return;

        if (savedToken != null && savedToken.equalsIgnoreCase(token))
            ;

        boolean updated = false;

        // Because of the earlier returns, a hotspot broadcast reaching this point always has state
        // 13.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) || apStateChanged) {
            try {
                AppApplication appApplication = (AppApplication) context.getApplicationContext();
                LoginWebActivity loginWebActivity = appApplication.loginWebActivity;

                //更新LoginWebActivity信息
                if (loginWebActivity != null) {
                    loginWebActivity.refreshNetworkState(true, false);
                    updated = true;
                }
            } catch (Exception ex) {
            }
        }

        // if not update login web activity, should try start the service
        if (!updated) {
            // Reached when no activity was refreshed, including when the cast or refresh threw, or
            // when the action matched neither branch.
            Intent in = new Intent(context, HttpService.class);

            try {
                // Stopping before starting makes the call a restart of a running service; any
                // exception is ignored.
                context.stopService(in);
                context.startService(in);
            } catch (Exception ex) {
            }
        }
    }
}
