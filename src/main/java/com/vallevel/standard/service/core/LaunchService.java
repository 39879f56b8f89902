package com.vallevel.standard.service.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started beside the server so that the app keeps a running service; it does no work of its own.
 */
public class LaunchService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means no client can bind; the service can only be started.
        return null;
    }
}
