/*
 * Splash screen that waits one second on a main-thread Handler, then in launchService starts
 * HttpService, opens LoginWebActivity and finishes itself.
 */
package com.vallevel.standard.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.vallevel.standard.service.core.HttpService;
import com.vallevel.standard.service.sdk.R;

/**
 * The console's first screen: after a short splash it starts the service and opens the console.
 */
public class ServiceLaunchActivity extends Activity {
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_launch);
        handler = new Handler();
        handler.postDelayed(new ServiceLaunchRunnable(this), 1000);
    }

    void launchService() {
        startService(new Intent(this, HttpService.class));
        startActivity(new Intent(this, LoginWebActivity.class));
        // Finishing drops the splash from the back stack, so Back from the login page leaves the
        // app instead of returning here.
        finish();
    }
}
